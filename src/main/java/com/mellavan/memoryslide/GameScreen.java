/*
 * Runs the menu and option screens of a tile game and hands control to a SwipeGame while a round
 * is played. The constructor builds paints, loads saved options and records from app-private
 * files, picks a label table by display language and starts in Main. Each frame, update and paint
 * branch on state. Main and Option test touch-down events against fixed rectangles to step a
 * selection or setting, and Swipe forwards events to the SwipeGame. Records and holder names live
 * in two parallel 2x3x9 arrays indexed by difficulty, mode and size, and are rewritten to disk on
 * every saveRecord call.
 */
package com.mellavan.memoryslide;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import com.mellavan.framework.Game;
import com.mellavan.framework.Graphics;
import com.mellavan.framework.Input.TouchEvent;
import com.mellavan.framework.Screen;
import com.mellavan.memoryslide.src.BackGround;
import com.mellavan.memoryslide.src.SwipeGame;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GameScreen extends Screen {
	
	/**
	 * Main is the selection menu, Option the settings page and Swipe a running round; update and
	 * paint both branch on it.
	 */
	private enum GameState {
		Swipe, Main, Option
	}

	private GameState state;
	
	//állapotok
	private byte selectedMode;
	/**
	 * Stepped only between 2 and 10, so size - 2 always fits the nine record slots.
	 */
	private byte selectedSize;
	/**
	 * True means easy, label string[5], and maps to record row 0; false is hard and row 1.
	 */
	private boolean selectedDif;
	
	//nativ nyelvek
	private String[] string;
	
	//minden rekord érték [1/2][mechanika(1-3)][méret(10-2)]
	private int[][][] record;
	/**
	 * Holder names, parallel to record and indexed the same way; a slot stays null until a name is
	 * loaded or saved.
	 */
	private String[][][] recorder;
	
	//festékek
	private Paint paint = new Paint();
	private Paint paintLeft;
	/**
	 * Gray marks an arrow whose value is already at the end of its range; white marks one that can
	 * still move.
	 */
	private Paint bigPaintGray;
	private Paint bigPaintWhite;
	private Paint hugePaint;
	
	//Háttér
	private BackGround bg;
	
	/**
	 * Slot 0 is display (0 white, 1 black, passed on as options[0] == 0), slot 1 is sound (0 on, 1
	 * off) and slot 2 is speed, stepped from 1 to 10.
	 */
	private byte[] options;
	
	/**
	 * Built when Start is pressed and replaceable through setSwipeGame; only used while state is
	 * Swipe.
	 */
	private SwipeGame swipe;
	
	//konstruktor
	public GameScreen(Game game) {
		super(game);
		paint.setTextSize(45);
		paint.setTextAlign(Align.CENTER);
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		
		paintLeft = new Paint();
		paintLeft.setTextSize(45);
		paintLeft.setTextAlign(Align.LEFT);
		paintLeft.setAntiAlias(true);
		paintLeft.setColor(Color.WHITE);
		
		bigPaintWhite = new Paint();
		bigPaintWhite.setTextSize(60);
		bigPaintWhite.setTextAlign(Align.CENTER);
		bigPaintWhite.setAntiAlias(true);
		bigPaintWhite.setColor(Color.WHITE);
		
		hugePaint = new Paint();
		hugePaint.setTextSize(100);
		hugePaint.setTextAlign(Align.CENTER);
		hugePaint.setAntiAlias(true);
		hugePaint.setColor(Color.WHITE);
		
		bigPaintGray = new Paint();
		bigPaintGray.setTextSize(60);
		bigPaintGray.setTextAlign(Align.CENTER);
		bigPaintGray.setAntiAlias(true);
		bigPaintGray.setColor(Color.GRAY);
		
		//értékek inicializálása
		record = new int[2][3][9];
		// Two difficulties, three modes and nine sizes from 2x2 to 10x10.
		recorder = new String[2][3][9];
		options = new byte[3];
		
		//Opciók betöltése
		try {
			// When the file is missing, loadOptions reads no lines, so every option stays 0.
			loadOptions();
		} catch (IOException e) {
		}
		
		//Eredmények betöltése
		try {
			loadRecords();
		} catch (IOException e) {
		}
		
		//Sebesség alapértéke, ha még nincs mentett opció
		if (options[2] == 0) {
			// The screen never lowers speed below 1, so 0 here means no saved value.
			options[2] = 5;
		}
		
		//megállapodott értékek
		selectedMode = 2;
		// These are the starting menu choices, mode 2 on a 4x4 board.
		selectedSize = 4;
		selectedDif = true;
		
		//Háttér létrehozása
		bg = new BackGround(selectedMode, selectedSize, selectedDif, this, options[0] == 0);
		
		//Játék állapota
		state = GameState.Main;
		
		//Nyelv meghatározása
		string = new String[20];
		// getDisplayLanguage names the language in the default locale's own tongue, so a Hungarian
		// or German device matches here. Slots: 0-1 title, 2-4 modes, 5-6 difficulty, 7 record, 8
		// start, 9-11 option headings, 12-13 display values, 14-15 on/off, 16 back, 17-19 read by
		// other classes through getString.
		if (Locale.getDefault().getDisplayLanguage().equals("magyar")) {
			string[0 ] = "Memory";
			string[1 ] = "Slide";
			string[2 ] = "Érintés";
			string[3 ] = "Húzás";
			string[4 ] = "Kevert";
			string[5 ] = "Könnyű";
			string[6 ] = "Nehéz";
			string[7 ] = "Rekord";
			string[8 ] = "Start";
			string[9 ] = "Kijelzés";
			string[10] = "Hang";
			string[11] = "Sebesség";
			string[12] = "Fehér";
			string[13] = "Fekete";
			string[14] = "Be";
			string[15] = "Ki";
			string[16] = "Vissza";
			string[17] = "Új rekord";
			string[18] = "Főmenü";
			string[19] = "Folytatás";
		} else if (Locale.getDefault().getDisplayLanguage().equals("Deutsch")) {
			string[0 ] = "Memory";
			string[1 ] = "Slide";
			string[2 ] = "Tippen";
			string[3 ] = "Gleiten";
			string[4 ] = "Gemischt";
			string[5 ] = "Leicht";
			string[6 ] = "Hart";
			string[7 ] = "Rekord";
			string[8 ] = "Start";
			string[9 ] = "Anzeigen";
			string[10] = "Klingen";
			string[11] = "Schnelligkeit";
			string[12] = "Weiß";
			string[13] = "Schwarz";
			string[14] = "Ein";
			string[15] = "Aus";
			string[16] = "Zurück";
			string[17] = "Neu rekord";
			string[18] = "Hauptmenü";
			string[19] = "Wieder";
		} else {
			string[0 ] = "Memory";		
			string[1 ] = "Slide";
			string[2 ] = "Tap";
			string[3 ] = "Slide";
			string[4 ] = "Mixed";
			string[5 ] = "Easy";
			string[6 ] = "Hard";
			string[7 ] = "Record";
			string[8 ] = "Start";
			string[9 ] = "Display";
			string[10] = "Sound";
			string[11] = "Speed";
			string[12] = "White";
			string[13] = "Black";
			string[14] = "On";
			string[15] = "Off";
			string[16] = "Back";
			string[17] = "New record";
			string[18] = "Main menu";
			string[19] = "Try again";
		}
	}
	
	@Override
	public void update(float deltaTime) {
		// The checks are separate ifs, not else-if. A switch out of Main in this frame therefore
		// also runs the new state's update with the same event list.
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		if (state == GameState.Main) {
			updateMain(touchEvents, deltaTime);
		}
		if (state == GameState.Swipe) {
			updateSwipe(touchEvents, deltaTime);
		}
		if (state == GameState.Option) {
			updateOption(touchEvents, deltaTime);
		}
	}
	
	/**
	 * The left column (x 150-300) steps a value down and the right column (x 500-650) steps it up.
	 * Rows at y 400, 560 and 700 are mode, size and difficulty. Every touch-down is tested against
	 * every rectangle.
	 */
	public void updateMain(List<TouchEvent> touchEvents, float deltaTime) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			
			if (event.type == TouchEvent.TOUCH_DOWN) {
				
				// The new round takes the current mode, size, difficulty and display choice.
				if (inBounds(event, 250, 860, 300, 120)) {
					swipe = new SwipeGame(selectedMode, selectedSize, selectedDif, this, options[0] == 0);
					state = GameState.Swipe;
				}
				
				if (inBounds(event, 650, 850, 150, 150)) {
					state = GameState.Option;
				}
				
				// Mode stops at 1 on the way down and at 3 on the way up.
				if (inBounds(event, 150, 400, 150, 100)) {
					if (selectedMode != 1) {
						selectedMode--;
						// The background is rebuilt so its preview matches the new mode or size. A
						// difficulty change does not rebuild it.
						bg = new BackGround(selectedMode, selectedSize, selectedDif, this, options[0] == 0);
					}
				}
				if (inBounds(event, 500, 400, 150, 100)) {
					if (selectedMode != 3) {						
						selectedMode++;
						bg = new BackGround(selectedMode, selectedSize, selectedDif, this, options[0] == 0);
					}
				}
				if (inBounds(event, 150, 560, 150, 100)) {
					if (selectedSize != 2) {						
						selectedSize--;
						bg = new BackGround(selectedMode, selectedSize, selectedDif, this, options[0] == 0);
					}
				}
				if (inBounds(event, 500, 560, 150, 100)) {
					if (selectedSize != 10) {
						selectedSize++;
						bg = new BackGround(selectedMode, selectedSize, selectedDif, this, options[0] == 0);
					}
				}
				// The left button always selects easy and the right always selects hard; these are
				// not steps.
				if (inBounds(event, 150, 700, 150, 100)) {
					if (!selectedDif) {						
						selectedDif = true;
					}					
				}
				if (inBounds(event, 500, 700, 150, 100)) {
					if (selectedDif) {
						selectedDif = false;
					}
				}
			}
		}
		// The background keeps animating under the menu even on frames without touches.
		bg.update(deltaTime);
	}
	
	/**
	 * Uses the same button layout as updateMain; the rows are display, sound and speed.
	 */
	public void updateOption(List<TouchEvent> touchEvents, float deltaTime) {
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);
			
			if (event.type == TouchEvent.TOUCH_DOWN) {
				
				// Back saves the options and returns to Main. The background is rebuilt so a
				// changed display choice shows at once.
				if (inBounds(event, 250, 860, 300, 120)) {
					try {
						saveOptions();
					} catch (IOException e) {
						e.printStackTrace();
					}
					setMain();
					bg = new BackGround(selectedMode, selectedSize, selectedDif, this, options[0] == 0);
				}
				
				// Display and sound each toggle between 0 and 1.
				if (inBounds(event, 150, 400, 150, 100)) {
					if (options[0] != 0) {
						options[0]--;
					}
				}
				if (inBounds(event, 500, 400, 150, 100)) {
					if (options[0] != 1) {						
						options[0]++;
					}
				}
				if (inBounds(event, 150, 560, 150, 100)) {
					if (options[1] != 0) {						
						options[1]--;
					}
				}
				if (inBounds(event, 500, 560, 150, 100)) {
					if (options[1] != 1) {
						options[1]++;
					}
				}
				// Speed stays within 1 to 10.
				if (inBounds(event, 150, 700, 150, 100)) {
					if (options[2] != 1) {						
						options[2]--;
					}					
				}
				if (inBounds(event, 500, 700, 150, 100)) {
					if (options[2] != 10) {
						options[2]++;
					}
				}
			}
		}
		bg.update(deltaTime);
	}
	
	public void updateSwipe(List<TouchEvent> touchEvents, float deltaTime) {
		swipe.update(touchEvents, deltaTime);
	}
	
	/**
	 * The bounds are strict on both sides, so the rectangle x 150, width 150 accepts event.x from
	 * 151 to 298.
	 */
	private boolean inBounds(TouchEvent event, int x, int y, int width, int height) {
		if (event.x > x && event.x < x + width - 1 && event.y > y && event.y < y + height - 1) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void paint(float deltaTime) {
		// Branches on state the same way update does, drawing the screen for the current state.
		if (state == GameState.Main) {
			paintMain();
		}
		if (state == GameState.Option) {
			paintOptions();
		}
		if (state == GameState.Swipe) {
			paintSwipe();
		}
	}
	
	public void paintMain() {
		Graphics g = game.getGraphics();
		// Fills the 800x1280 canvas, draws the background, then dims it with a black overlay at
		// alpha 150 so the text stands out.
		g.drawRect(0, 0, 800, 1280, Color.GRAY);
		bg.drawMe(g);
		g.drawARGB(150, 0, 0, 0);
		String mode = "";
		switch (selectedMode) {
		case 1:
			mode = string[2];
			break;
		case 2:
			mode = string[3];
			break;
		case 3:
			mode = string[4];
			break;
		}
		String dif;
		if (selectedDif) {
			dif = string[5];
		} else {
			dif = string[6];
		}
		// Reads 0 and null for a combination with no saved record; the null name is shown as an
		// empty string.
		int currentRecord = getRecord(selectedDif, selectedMode, selectedSize);
		String currentRecorder = getRecorder(selectedDif, selectedMode, selectedSize);
		if (currentRecorder == null)
			currentRecorder = "";
		
		g.drawString(string[0], 320, 200, hugePaint);
		g.drawString(string[1], 500, 320, hugePaint);
		g.drawString(mode, 400, 440, paint);
		// Each arrow turns gray once its value is at its limit. For difficulty, easy grays the
		// left arrow and hard grays the right.
		g.drawString(">", 600, 440, selectedMode == 3 ? bigPaintGray : bigPaintWhite);
		g.drawString("<", 200, 440, selectedMode == 1 ? bigPaintGray : bigPaintWhite);
		g.drawString(selectedSize + "x" + selectedSize, 400, 600, paint);
		g.drawString(">", 600, 600, selectedSize == 10 ? bigPaintGray : bigPaintWhite);
		g.drawString("<", 200, 600, selectedSize == 2 ? bigPaintGray : bigPaintWhite);
		g.drawString(dif, 400, 740, paint);
		g.drawString(">", 600, 740, selectedDif ? bigPaintWhite : bigPaintGray);
		g.drawString("<", 200, 740, selectedDif ? bigPaintGray : bigPaintWhite);
		
		g.drawString(string[7] + " ", 10, 840, paintLeft);
		g.drawString("" + currentRecord, 10, 900, paintLeft);
		g.drawString(currentRecorder, 10, 960, paintLeft);
		
		g.drawString(string[8], 400, 940, bigPaintWhite);
		
		// The gear sits over the rectangle that opens the options in updateMain.
		g.drawResizedImage(Assets.gear, 680, 880, 0.7f);
	}
	
	public void paintOptions() {
		Graphics g = game.getGraphics();
		g.drawRect(0, 0, 800, 1280, Color.GRAY);
		bg.drawMe(g);
		g.drawARGB(150, 0, 0, 0);
		String mode = "";
		switch (options[0]) {
		case 0:
			mode = string[12];
			break;
		case 1:
			mode = string[13];
			break;
		}
		g.drawString(string[0], 320, 200, hugePaint);
		g.drawString(string[1], 500, 320, hugePaint);
		
		g.drawString(string[9], 400, 370, paint);
		g.drawString(mode, 400, 440, paint);
		// Each arrow is gray when its value cannot move further that way, matching the 0 to 1
		// limits in updateOption.
		g.drawString(">", 600, 440, options[0] != 0 ? bigPaintGray : bigPaintWhite);
		g.drawString("<", 200, 440, options[0] != 1 ? bigPaintGray : bigPaintWhite);
		
		g.drawString(string[10], 400, 530, paint);
		// Sound value 0 is shown as On, and 1 as Off.
		g.drawString(options[1] == 0 ? string[14] : string[15], 400, 600, paint);
		g.drawString(">", 600, 600, options[1] != 0 ? bigPaintGray : bigPaintWhite);
		g.drawString("<", 200, 600, options[1] != 1 ? bigPaintGray : bigPaintWhite);
		
		g.drawString(string[11], 400, 670, paint);
		g.drawString(options[2] + "", 400, 740, paint);
		g.drawString(">", 600, 740, options[2] != 10 ? bigPaintWhite : bigPaintGray);
		g.drawString("<", 200, 740, options[2] == 1 ? bigPaintGray : bigPaintWhite);
		
		g.drawString(string[16], 400, 940, bigPaintWhite);
	}
	
	public void paintSwipe() {
		Graphics g = game.getGraphics();
		swipe.drawMe(g);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public void backButton() {
		// Back closes the app from the menu. From any other state it calls removeET on the UI and
		// returns to Main.
		if (state == GameState.Main) {
			game.getAndroidGame().finish();
		} else {			
			game.getUI().removeET();
			setMain();
		}
	}

	public void setMain() {
		state = GameState.Main;
	}
	
	/**
	 * Lets other code replace the running round that updateSwipe and paintSwipe use.
	 */
	public void setSwipeGame(SwipeGame swipeGame) {
		this.swipe = swipeGame;
	}
	
	/**
	 * Example: easy, mode 2, size 4 maps to record[0][1][2].
	 */
	public int getRecord(boolean dif, byte mode, byte size) {
		return record[dif ? 0 : 1][mode - 1][size - 2];
	}
	
	public String getRecorder(boolean dif, byte mode, byte size) {
		return recorder[dif ? 0 : 1][mode - 1][size - 2];
	}
	
	/**
	 * Overwrites the slot without comparing it to the old value, then rewrites both record files
	 * at once.
	 */
	public void saveRecord(boolean dif, byte mode, byte size, int value, String name) {
		record[dif ? 0 : 1][mode - 1][size - 2] = value;
		recorder[dif ? 0 : 1][mode - 1][size - 2] = name;
		try {
			saveRecords();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each file is read byte by byte, one char per byte, then split into lines. Line n, counted
	 * from 1, fills one slot in the order saveRecords writes them. A missing file yields no lines
	 * and leaves the arrays unchanged.
	 */
	private void loadRecords() throws IOException {
		ArrayList<String> lines = new ArrayList<String>();
		String line;
		String filename = "MemorySwipeRecords";
		String SaveContent = "";
		try {
			FileInputStream inputStream = game.getAndroidGame().openFileInput(filename);
			
			int cont;
			char c;
			while ((cont = inputStream.read()) != -1) {
				c = (char) cont;
				SaveContent += c;
			}
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		StringReader sr = new StringReader(SaveContent);
		BufferedReader reader = new BufferedReader(sr);
		while (true) {
			line = reader.readLine();
			if (line == null) {
				break;
			}
			lines.add(line);
		}
		reader.close();
		int index = 1;
		for (int i = 0; i < lines.size(); i++) {
			line = lines.get(i);
			record[index / 28][((index / 28) == 0) ? (index - 1) / 9 : (index - 28) / 9][(index - 1) % 9] = Integer.parseInt(line);
			index++;
		}
		lines = new ArrayList<String>();
		filename = "MemorySwipeRecorders";
		SaveContent = "";
		try {
			// The holder names are read the same way and mapped by the same formula, so both files
			// must keep one line per slot.
			InputStreamReader inputStream = new InputStreamReader(game.getAndroidGame().openFileInput(filename));
			
			int cont;
			char c;
			while ((cont = inputStream.read()) != -1) {
				c = (char) cont;
				SaveContent += c;
			}
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		sr = new StringReader(SaveContent);
		reader = new BufferedReader(sr);
		while (true) {
			line = reader.readLine();
			if (line == null) {
				break;
			}
			lines.add(line);
		}
		reader.close();
		index = 1;
		for (int i = 0; i < lines.size(); i++) {
			line = lines.get(i);
			recorder[index / 28][((index / 28) == 0) ? (index - 1) / 9 : (index - 28) / 9][(index - 1) % 9] = line;
			index++;
		}
	}
	
	/**
	 * Writes all 54 values, one per line ending in CRLF, looping difficulty, then mode, then size.
	 * This is the order loadRecords expects.
	 */
	private void saveRecords() throws IOException {
		{
			String filename = "MemorySwipeRecords";
			String s = "";
			for (int i = 0; i < 2; i++) {
				for (int ii = 0; ii < 3; ii++) {
					for (int iii = 0; iii < 9; iii++) {
						s += record[i][ii][iii] + "\r\n";
					}
				}
			}
			try {
				FileOutputStream outputStream = game.getAndroidGame().openFileOutput(filename, android.content.Context.MODE_PRIVATE);
				outputStream.write(s.getBytes());
				outputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		{
			String filename = "MemorySwipeRecorders";
			String s = "";
			for (int i = 0; i < 2; i++) {
				for (int ii = 0; ii < 3; ii++) {
					for (int iii = 0; iii < 9; iii++) {
						if (recorder[i][ii][iii] != null) {	
							s += recorder[i][ii][iii] + "\r\n";
						} else {
							// An empty slot is written as a single space, so it reads back as " "
							// rather than null.
							s += " \r\n";
						}
					}
				}
			}
			try {
				FileOutputStream outputStream = game.getAndroidGame().openFileOutput(filename, android.content.Context.MODE_PRIVATE);
				outputStream.write(s.getBytes());
				outputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Lines are parsed in order into options[0], [1] and [2].
	 */
	private void loadOptions() throws IOException {
		ArrayList<String> lines = new ArrayList<String>();
		String line;
		String filename = "MemorySwipeOptions";
		String SaveContent = "";
		try {
			FileInputStream inputStream = game.getAndroidGame().openFileInput(filename);
			
			int cont;
			char c;
			while ((cont = inputStream.read()) != -1) {
				c = (char) cont;
				SaveContent += c;
			}
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		StringReader sr = new StringReader(SaveContent);
		BufferedReader reader = new BufferedReader(sr);
		while (true) {
			line = reader.readLine();
			if (line == null) {
				break;
			}
			lines.add(line);
		}
		reader.close();
		int index = 0;
		for (int i = 0; i < lines.size(); i++) {
			line = lines.get(i);
			options[index] = (byte) Integer.parseInt(line);
			index++;
		}
	}
	
	/**
	 * Writes the three option values one per line, in the order loadOptions reads them.
	 */
	private void saveOptions() throws IOException {
		String filename = "MemorySwipeOptions";
		String s = "";
		for (int i = 0; i < 3; i++) {
			s += options[i] + "\r\n";
		}
		try {
			FileOutputStream outputStream = game.getAndroidGame().openFileOutput(filename, android.content.Context.MODE_PRIVATE);
			outputStream.write(s.getBytes());
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the live array, so a caller's change alters what this screen shows and saves.
	 */
	public byte[] getOptions() {
		return options;
	}

	public Game getGame() {
		return game;
	}

	/**
	 * The shared label table, including the entries that only other classes draw.
	 */
	public String[] getString() {
		return string;
	}
}
