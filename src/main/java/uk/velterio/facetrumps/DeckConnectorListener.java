/*
 * Keeps the deck screen's connection label and challenge button in step with Bluetooth events.
 * Once a device is accepted, both show the remote name, and the connecting, listening and stopped
 * events set the label back to Connect. Each event calls updateViews so button visibility follows
 * the new state.
 */
package uk.velterio.facetrumps;

class DeckConnectorListener extends BluetoothListener {
	final DeckFragment fragment;
	
	DeckConnectorListener(DeckFragment parent)
	{
		super();
		fragment = parent;
	}

	@Override
	public void onConnecting(BluetoothHelper parent) {
		fragment.connectedView.setText("Connect");
		fragment.updateViews();
	}

	@Override
	public void onDeviceAccepted(BluetoothHelper parent, Connection connection) {
		fragment.connectedView.setText("Connected to "+connection.name);
		fragment.startView.setText("Challenge "+connection.name);
		fragment.updateViews();
	}

	@Override
	public void onListening(BluetoothHelper parent) {
		fragment.connectedView.setText("Connect");
		fragment.updateViews();
	}

	@Override
	public void onStopped(BluetoothHelper parent) {
		fragment.updateViews();
		fragment.connectedView.setText("Connect");
	}

}
