/*
 * SQLite store, at schema version 9, for saved faces with their landmark points and UUID history,
 * per-category game totals, and the most recent Bluetooth connections. saveFace writes a face
 * whole, and getFace reads it back, rebuilding landmarks and history from their child tables;
 * deleteFace removes the child rows before the face row. loadGame creates category rows on first
 * use, updateGame overwrites them, and getTotals sums them. Several methods close the database
 * after writing, and the next getReadableDatabase or getWritableDatabase call reopens it.
 */
package uk.velterio.facetrumps;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.PointF;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import uk.velterio.facetrumps.categories.Category;
import uk.velterio.facetrumps.categories.EmptyCategory;

public class FaceDatabase extends SQLiteOpenHelper {

	public FaceDatabase(Context context) {
		// Passing version 9 means opening a database created at a lower version runs onUpgrade.
		super(context, "faceFightManager", null, 9);
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is an INTEGER PRIMARY KEY, so it aliases the rowid and db.insert returns it as the
		// new face id.
		db.execSQL("CREATE TABLE faces("
				+"_id INTEGER PRIMARY KEY,"
				+"game_id INTEGER,"
				+"name TEXT,"
				+"points INTEGER,"
				+"wins INTEGER,"
				+"draws INTEGER,"
				+"losses INTEGER,"
				+"left_eye_open REAL,"
				+"right_eye_open REAL,"
				+"smiling REAL)");
		// Landmark and history rows are keyed by (id, face_id), so a face holds at most one row
		// per landmark id or history index.
		db.execSQL("CREATE TABLE landmarks("
				+"face_id INTEGER NOT NULL,"
				+"id INTEGER NOT NULL,"
				+"x REAL,"
				+"y REAL,"
				+" PRIMARY KEY (id,face_id))");
		db.execSQL("CREATE TABLE history("
				+"face_id INTEGER NOT NULL,"
				+"id INTEGER NOT NULL,"
				+"uuid_msb INTEGER,"
				+"uuid_lsb INTEGER,"
				+" PRIMARY KEY (id,face_id))");
		// One row per category, keyed by its game type; loadGame creates the row on first use.
		db.execSQL("CREATE TABLE game("
				+"id INT PRIMARY KEY,"
				+"points INTEGER,"
				+"wins INTEGER,"
				+"draws INTEGER,"
				+"losses INTEGER)"); 
		// mac is UNIQUE, which is why saveConnection deletes any row for the address before
		// inserting.
		db.execSQL("CREATE TABLE connections("
				+"_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+"name TEXT,"
				+"mac TEXT UNIQUE)");
		db.execSQL("CREATE INDEX IX_LANDMARKS_FACE_ID ON landmarks(face_id)");
		db.execSQL("CREATE INDEX IX_HISTORY_FACE_ID ON history(face_id)");
	}


	private Connection toConnection(Cursor c) {
		// Only name and mac come from the row; the other constructor arguments are the fixed
		// values 2, true and false.
		return new Connection(2, c.getString(c.getColumnIndex("name")), c.getString(c.getColumnIndex("mac")),true,false);
	}


	/**
	 * Runs an arbitrary query; the first cursor holds the results (or null),
	 * the second holds "Success" or the error message.
	 */
	public ArrayList<Cursor> getData(String query) {
		// A query with zero rows has its cursor closed and leaves slot 0 null, as an error does,
		// so only the slot 1 message tells the two cases apart.
		SQLiteDatabase sqlDB = this.getWritableDatabase();
		String[] columns = new String[] { "mesage" };
		ArrayList<Cursor> alc = new ArrayList<Cursor>(2);
		MatrixCursor Cursor2= new MatrixCursor(columns);
		alc.add(null);
		alc.add(null);


		try{
			//execute the query
			Cursor c = sqlDB.rawQuery(query, null);

			Cursor2.addRow(new Object[] { "Success" });

			alc.set(1,Cursor2);
			if (null != c && c.getCount() > 0) {


				alc.set(0,c);
				// The cursor handed back is already positioned on its first row.
				c.moveToFirst();

				return alc ;
			}
			if (null != c)
				c.close();
			return alc;
		} catch(SQLException sqlEx){
			Log.d("printing exception", sqlEx.getMessage());
			//if any exceptions are triggered save the error message to cursor an return the arraylist
			Cursor2.addRow(new Object[] { ""+sqlEx.getMessage() });
			alc.set(1,Cursor2);
			return alc;
		} catch(Exception ex){

			Log.d("printing exception", ex.getMessage());

			//if any exceptions are triggered save the error message to cursor an return the arraylist
			Cursor2.addRow(new Object[] { ""+ex.getMessage() });
			alc.set(1,Cursor2);
			return alc;
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Any upgrade to a version other than 10 drops all five tables and rebuilds them with
		// onCreate, discarding every saved face, game total and connection. With version 9 passed
		// to the constructor, this branch runs on every upgrade.
		if (newVersion != 10)
		{
			db.execSQL("DROP TABLE IF EXISTS faces");
			db.execSQL("DROP TABLE IF EXISTS landmarks");
			db.execSQL("DROP TABLE IF EXISTS history");
			db.execSQL("DROP TABLE IF EXISTS game");
			db.execSQL("DROP TABLE IF EXISTS connections");
			onCreate(db);
		}
	}

	public List getTopFaces(Ranking rankingMode) {
		SQLiteDatabase db = this.getReadableDatabase();

		// Every Ranking constant is handled in the switch below, so each of them replaces this
		// default text.
		String criteria = "SELECT _id, wins FROM faces ORDER BY wins DESC LIMIT 3 ";

		// this only supports limit "LIMIT 3"

		switch (rankingMode)
		{
		// Each ranking selects the face id and one score, drops faces whose score is zero or less,
		// and keeps the top three in descending order; the loop reads these as columns 0 and 1.
		case Games:		
			criteria = "SELECT _id, wins+draws+losses FROM faces WHERE wins+draws+losses>0 ORDER BY wins+draws+losses DESC LIMIT 3 ";
			break;
		case Wins:
			criteria = "SELECT _id, wins FROM faces WHERE wins>0 ORDER BY wins DESC LIMIT 3 ";
			break;
		case Losses:
			criteria = "SELECT _id, losses FROM faces WHERE losses>0 ORDER BY losses DESC LIMIT 3 ";
			break;
		case Points:
			criteria = "SELECT _id, points FROM faces WHERE points>0 ORDER BY points DESC LIMIT 3 ";
			break;
		case Travelled:
			// Counts each face's history rows; the LEFT JOIN with HAVING COUNT > 0 drops faces
			// that have no history, so a face with 3 stored UUIDs scores 3.
			criteria = "SELECT faces._id, COUNT(history.face_id) FROM faces LEFT JOIN history ON faces._id=history.face_id GROUP BY faces._id HAVING COUNT(history.face_id)>0 ORDER BY COUNT(history.face_id) DESC LIMIT 3";
			break;
		default:
			break;
		}


		Cursor c = db.rawQuery(criteria,null);

		// Holds at most three FaceScore entries and is empty when no face qualifies.
		List<FaceScore> top = new ArrayList<FaceScore>();
		if (c.moveToFirst()) {
			do {
				top.add(new FaceScore(this,c.getInt(0),c.getInt(1)));
			} while (c.moveToNext());
		} 
		c.close();
		return top;
	}

	// the totals of all the categories
	public EmptyCategory getTotals(Context context) {

		EmptyCategory totalsCategory = new EmptyCategory(context);

		SQLiteDatabase db = this.getReadableDatabase();

		// An aggregate without GROUP BY returns one row even when the table is empty, so
		// moveToFirst succeeds and the sums across all categories are copied in.
		Cursor c = db.rawQuery("SELECT SUM(points), SUM(wins), SUM(draws), SUM(losses) FROM game",null);

		if (c.moveToFirst())
		{
			totalsCategory.setBonus(c.getInt(0));
			totalsCategory.setWins(c.getInt(1));
			totalsCategory.setDraws(c.getInt(2));
			totalsCategory.setLosses(c.getInt(3));
		}

		c.close();
		return totalsCategory;
	}

	public FaceData getFace(int id)
	{
		SQLiteDatabase db = this.getReadableDatabase();
		FaceData face = null;
		Cursor cursor = db.rawQuery("SELECT * FROM faces WHERE _id = "+id, null);

		// With no matching row, face stays null, the child tables are not read, and null is
		// returned.
		if (cursor != null && cursor.moveToFirst()) {
			face = FaceData.create(
					id,
					cursor.getInt(cursor.getColumnIndex("game_id")),
					cursor.getString(cursor.getColumnIndex("name")),
					cursor.getInt(cursor.getColumnIndex("points")),
					cursor.getInt(cursor.getColumnIndex("wins")),
					cursor.getInt(cursor.getColumnIndex("draws")),
					cursor.getInt(cursor.getColumnIndex("losses")),
					cursor.getFloat(cursor.getColumnIndex("left_eye_open")),
					cursor.getFloat(cursor.getColumnIndex("right_eye_open")),
					cursor.getFloat(cursor.getColumnIndex("smiling"))

					);
		}
		if (cursor != null)
			cursor.close();
		

		if (face!=null)
		{
			
			// add the landmark nodes to face node
			Cursor landmarkCursor = db.rawQuery("SELECT  * FROM landmarks WHERE face_id = "+id, null);
	
	
			if (landmarkCursor.moveToFirst()) {
				// Points go into the SparseArray that face.getLandmarks returns, keyed by the
				// stored landmark id.
				SparseArray<PointF>landmarks = face.getLandmarks();
				do {
					PointF point = new PointF(
							landmarkCursor.getFloat(landmarkCursor.getColumnIndex("x")),
							landmarkCursor.getFloat(landmarkCursor.getColumnIndex("y")));
					landmarks.append(landmarkCursor.getInt(landmarkCursor.getColumnIndex("id")), point);
				} while (landmarkCursor.moveToNext());	
			}
			landmarkCursor.close();
			
			// add the history uuids to face node
			Cursor historyCursor = db.rawQuery("SELECT  * FROM history WHERE face_id = "+id+" ORDER BY id", null);
	
	
			// The query orders history by id, so UUIDs are appended in the index order saveFace
			// wrote; each UUID is rebuilt from its stored high and low 64 bits.
			if (historyCursor.moveToFirst()) {
				ArrayList<UUID>uuids = face.getUuids();
				do {
					uuids.add(new UUID(
							historyCursor.getLong(historyCursor.getColumnIndex("uuid_msb")),
							historyCursor.getLong(historyCursor.getColumnIndex("uuid_lsb"))));
				} while (historyCursor.moveToNext());	
			}
			historyCursor.close();

		}
		return face; 
	}




	public void closeDatabase()
	{
		SQLiteDatabase db = this.getReadableDatabase();
		if (db != null && db.isOpen())
			db.close();
	}

	public void renameFace(int id, String s) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues v = new ContentValues();
		v.put("name", s);
		db.update("faces", v, "_id = ? ", new String[] {String.valueOf(id)});
		db.close();
	}


	public void deleteFace(long selectedFaceID) {
		SQLiteDatabase db = this.getWritableDatabase();
		// History and landmark rows are deleted before the face row because the schema has no
		// foreign keys to remove them.
		db.delete("history", "face_id=?",new String[] {String.valueOf(selectedFaceID)});
		db.delete("landmarks", "face_id=?",new String[] {String.valueOf(selectedFaceID)});
		db.delete("faces", "_id=?",new String[] {String.valueOf(selectedFaceID)});
		db.close();
	}


	public void loadGame(Category category) {

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.rawQuery("SELECT  * FROM game WHERE id = "+category.getGameType(), null);

		// If a row exists, its stored totals are copied into the category; otherwise a zeroed row
		// is inserted and the category's own values are left unchanged.
		if (cursor.moveToFirst()) {
			category.setBonus(cursor.getInt(cursor.getColumnIndex("points")));
			category.setWins(cursor.getInt(cursor.getColumnIndex("wins")));
			category.setDraws(cursor.getInt(cursor.getColumnIndex("draws")));
			category.setLosses(cursor.getInt(cursor.getColumnIndex("losses")));
		}
		else 
		{
			ContentValues v = new ContentValues();
			v.put("id", category.getGameType());
			v.put("points", 0);
			v.put("wins", 0);
			v.put("draws", 0);
			v.put("losses", 0);
			db.insert("game",null,v);
		}
		cursor.close();
		db.close();
	}


	/**
	 * Store a connection for future use
	 */
	public void saveConnection(Connection conn)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		// delete any existing connection
		db.delete("connections", "mac = ? ", new String[] {conn.address});
		// add new to the end of the write list
		ContentValues v = new ContentValues();
		v.put("name", conn.name);
		v.put("mac", conn.address);
		// With AUTOINCREMENT the new row gets an _id above all earlier ones, so a reconnected
		// device becomes the newest. The next delete keeps the five highest _id values, so saving
		// a sixth distinct device removes the oldest one.
		db.insert("connections", null,v);

		// keep only the 5 most recent connections
		db.delete("connections", "_id NOT IN (SELECT _id FROM connections ORDER BY _id DESC LIMIT 5)", null);

		db.close();
	}


	/**
	 * create a record for the face - if successful then store the detail and history records
	 */
	public boolean saveFace(FaceData face) {
		boolean result = false;
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues v = new ContentValues();
		v.put("game_id", face.getGroupId());
		v.put("name", face.getName());
		v.put("points", face.getScore());
		v.put("wins", face.getWinCount());
		v.put("draws", face.getDrawCount());
		v.put("losses", face.getLossCount());
		v.put("left_eye_open", face.getLeftEyeOpenProbability());
		v.put("right_eye_open", face.getRightEyeOpenProbability());
		v.put("smiling", face.getSmilingProbability());

		// A failed insert returns -1 and the result stays false, but -1 is still written into the
		// face's id.
		long faceId = db.insert("faces", null, v);
		face.setFaceId((int)faceId);
		if (faceId != -1)
		{
			// got to add the face detail and history records content values
			// insert the face data in separate face landmarks
			for (int i=0;i<face.getLandmarks().size();i++)
			{
				ContentValues vals = new ContentValues();
				vals.put("face_id", faceId);
				// Each landmark row stores the SparseArray key as its id, so getFace restores each
				// point under the same key.
				int landmarkId = face.getLandmarks().keyAt(i);
				vals.put("id",landmarkId);
				vals.put("x", face.getLandmarks().get(landmarkId).x);
				vals.put("y", face.getLandmarks().get(landmarkId).y);
				db.insert("landmarks", null,vals);
			}

			// insert the history of the faces uuids
			for (int i=0;i<face.getUuids().size();i++)
			{
				ContentValues vals = new ContentValues();
				vals.put("face_id", faceId);
				// The list index is stored as id so getFace's ORDER BY id rebuilds the UUIDs in
				// the same order.
				vals.put("id",i);
				vals.put("uuid_msb", face.getUuids().get(i).getMostSignificantBits());
				vals.put("uuid_lsb", face.getUuids().get(i).getLeastSignificantBits());
				db.insert("history", null,vals);
			}
			result= true;
		}
		return result;
	}


	/**
	 * all face ids, newest first
	 */ 
	public ArrayList<Integer> getFaceIds() {
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery("SELECT _id FROM faces ORDER BY _id DESC", null);

		// The extra 10 only sets initial capacity; the list holds exactly the returned ids.
		ArrayList<Integer> list = new ArrayList<Integer>(cursor.getCount() + 10);

		if (cursor.moveToFirst()) {
			do {

				list.add(cursor.getInt(0));
			} while (cursor.moveToNext());
		}
		cursor.close();

		return list;
	}


	public void updateGame(Category category) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues v = new ContentValues();
		v.put("points", category.getBonus());
		v.put("wins", category.getWins());
		v.put("draws", category.getDraws());
		v.put("losses", category.getLosses());


		// Only updates an existing row, so loadGame must already have run for this game type, or
		// no row matches and nothing is saved.
		db.update("game", v, "id = ? ", new String[] {String.valueOf(category.getGameType())});
	}


	public void updateConnectionName(Connection previous) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues v = new ContentValues();
		v.put("name", previous.name);
		// Matched by mac, so only the stored name for that address changes.
		db.update("connections", v, "mac = ? ", new String[] {previous.address});
		db.close();
	}


	public void updateFaceScores(FaceData face) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues v = new ContentValues();
		v.put("points", face.getScore());
		v.put("wins", face.getWinCount());
		v.put("draws", face.getDrawCount());
		v.put("losses", face.getLossCount());
		// Writes only the four score columns for face.getFaceId, leaving the name, landmarks and
		// history unchanged.
		db.update("faces", v, "_id = ? ", new String[] {String.valueOf(face.getFaceId())});
		db.close();
	}

	public List getConnections() {
		List connections = new ArrayList();
		SQLiteDatabase db = this.getReadableDatabase();

		// There is no ORDER BY, so the list comes in whatever order SQLite returns the rows.
		Cursor cursor = db.rawQuery("SELECT  * FROM connections", null);

		if (cursor.moveToFirst()) {
			do {
				connections.add(toConnection(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return connections;
	}


}
