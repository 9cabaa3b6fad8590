/*
 * Holds a scrolling form for naming a face. It inflates a layout with a name field, a thumbnail,
 * two name buttons and an OK button, and hands each button its own click listener. bind later
 * supplies the face, the category and the listener that receives the result.
 */
package uk.velterio.facetrumps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import uk.velterio.facetrumps.categories.Category;

public class FaceNameView extends ScrollView {

	private FaceData fightFace;
	private Category system;

	NameListener listener;

	private ImageView thumbImage;
	private TextView name1Button;
	private TextView name2Button;
	private TextView okButton;
	EditText nameEdit;

	public FaceNameView(Context context) {
		super(context);
		setup(context);
	}

	public FaceNameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	private void setup(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View root = inflater.inflate(R.layout.view_face_name, this, true);

		okButton = (TextView) root.findViewById(R.id.buttonOk);
		name1Button = (TextView) root.findViewById(R.id.name1);
		name2Button = (TextView) root.findViewById(R.id.name2);

		nameEdit = (EditText) root.findViewById(R.id.editTextFaceName);
		thumbImage = (ImageView) root.findViewById(R.id.imageViewFaceThumb);

		// The field is emptied and given focus on creation, so typing can start at once.
		nameEdit.setText("");
		nameEdit.requestFocus();

		okButton.setOnClickListener(new NameSubmitClickListener(this));
		name1Button.setOnClickListener(new MaleClickListener(this));
		name2Button.setOnClickListener(new FemaleClickListener(this));
	}

	/**
	 * Only the references are stored here, and no view is changed by this call.
	 */
	public void bind(FaceData fightFace, Category system,
			NameListener listener) {
		this.fightFace = fightFace;
		this.system = system;
		this.listener = listener;

	}
}
