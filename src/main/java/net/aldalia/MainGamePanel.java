/*
 * Runs a side-scrolling runner game inside a SurfaceView, covering its menu, loading, run, end and
 * score screens. The integer gameStatus picks the screen (0 menu, 1 run, 3 end, 4 scores, 8
 * loading). onTouchEvent, update and render all branch on it, so touch input and frame work read
 * and write the same fields. A START press sets startLoading, and update turns that into startGame
 * and then resetGame, which builds every scene object and enters the run. The run waits behind a
 * tap gate (isStarted), and a hamburger collision saves a score line and shows the end screen.
 * Later games reuse the built objects through renewGame.
 */
package net.aldalia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Random;

import net.dalvolor.prince.R;
import net.aldalia.components.JumpBar;
import net.aldalia.components.Settings;
import net.aldalia.components.Sound;
import net.aldalia.components.button;

//MAIN GAME CLASS
@SuppressLint("ClickableViewAccessibility")
public class MainGamePanel extends SurfaceView implements
	SurfaceHolder.Callback {
    //GLOBAL SETTINGS
    private static final String TAG = MainGamePanel.class.getSimpleName();
    /**
     * Number of steps resetGame reports through loadStage, and the size of load[]. render divides
     * by it, so each stage adds 100/7 = 14 percent and the text tops out at 98%.
     */
    private static final byte LOAD_STAGES = 7;
    /**
     * Counted taps onTouchEvent needs before isStarted becomes true. A tap is only counted once
     * startSkipCount has reached START_SKIP_LIMIT.
     */
    private static final byte START_TAP_LIMIT = 2; //'2' is for clear preloading
    /**
     * update raises startSkipCount once per call while the run has not started, up to this cap.
     * Each counted tap resets it, so every counted tap needs 7 more update calls before it.
     */
    private static final byte START_SKIP_LIMIT = 7; //'7' is for clear preloading 
    /**
     * Fraction of the view height used for jumps. On a 720 px tall view this gives 0.25*720 = 180
     * px, which is passed to countDoubleJump and subtracted from normalY for destY.
     */
    private static final float JUMP_HEIGHT = 0.25f; //player low jump height limit
    private int gameStatus = 0; //Menu-0; Run-1; Game over-3; Scores-4; Loading-8;
    private int collectedHotDogs = 0; //Collected items counts
    private boolean isDead = false; //If player was crushed
    /**
     * Zero is the "not measured yet" marker that update checks. globalH is filled in the same
     * step, and both keep the first size seen.
     */
    private float globalW = 0; //Width of the Display
    private float globalH; //Height of the Display
    Random randGlobal = new Random(); //Global random variable to reduce work to JVM
    /**
     * Built by resetGame; the run branches of onTouchEvent and render dereference it, so they rely
     * on a completed load.
     */
    JumpBar bar = null; //Energy bar class object for calculating doubleJumps
    
    //GAME ELEMENTS
    private player player; //Player object
    /**
     * resetGame adds 5 items to this list and 5 to hotdogs. update and render walk hotdogs with
     * the hamburgers index, so the two lists must stay the same length.
     */
    private LinkedList<hamburger> hamburgers = new LinkedList<hamburger>(); //Array list of flying food (bad)
    private LinkedList<hotdog> hotdogs = new LinkedList<hotdog>(); //Array list of flying food (good)
    private LinkedList<cloud> clouds = new LinkedList<cloud>(); //Array list of sky clouds, not so many
    /**
     * Placed side by side at 0 and globalW. Each is recycled with reset(getWidth()) once it is
     * fully past the left edge.
     */
    private LinkedList<mountain> mountains = new LinkedList<mountain>(); //Array list of mountains in game background, only 2 items
    /**
     * 25 overlapping tiles that are chained in list order and wrap around as they scroll.
     */
    private LinkedList<grass> grass = new LinkedList<grass>(); //Array list of floor grass, lots of items
    private LinkedList<envItem> envItems = new LinkedList<envItem>(); //Array list of decorative environment items
    private sky sky; //Sky object
    
    //Menu elements
    private LinkedList<button> menuButtons = new LinkedList<button>(); //Menu buttons
    /**
     * loadScores fills at most indices 0 to 9, and render prints only those 10.
     */
    private String scoreString[] = new String[11]; //Score strings for SCORE screen
    
    //Loading elements
    private static SoundPool soundPool; //Sound pool for fast and one time loaded sounds
    /**
     * Static so it lives with the static pool. The constructor fills slot 0 with the jump sound, 1
     * with hot dog, 2 with hamburger and 3 with menu choice, and play() calls use these indices.
     */
    private static int[] shortSounds = new int[4]; //Sound number references
    /**
     * render uses it both to pick the runner frame and to set the progress bar length on the
     * loading screen.
     */
    byte loadStage = 0; //Load animation stage from total stages is '7'
    private boolean load[] = new boolean[LOAD_STAGES]; //Flag for loading happening
    
    //Global variables
    Settings settings = null; //Variable for loading and storing graphic and other settings
    /**
     * While false, update skips all run movement and render draws the GET READY overlay on top of
     * the paused scene.
     */
    private boolean isStarted = false; //Flag for waiting the game going on because death or start
    private byte startTapCount; //Counts accepted taps
    private byte startSkipCount; //Skip ticks for preloading the game
    boolean isMenuSound = true; //Menu sound
    boolean isMenuSoundPlayed = false; //Menu sound in playings
    boolean isGameSound = false; //Run sound playing
    private LinkedList<Sound> sounds = new LinkedList<Sound>(); //Background sound list, for all game sounds
    public int cloudsCount = 0; //Clouds count
    public int cloudsMax = 2; //Maximum clouds count
    /**
     * After a game has been played, the first START press only arms this flag. The second press
     * calls renewGame.
     */
    private boolean isReadyForRegame = false; //Application on DeathScreen
    /**
     * Set by resetGame. From then on START restarts through renewGame instead of loading
     * everything again.
     */
    private boolean alreadyPlayed = false; //Already played, for quick restart
    private boolean isLoading = false; //Is loading flag
    /**
     * Set by the touch handler. update turns it into isLoading on one call, and startGame only
     * runs on the next call.
     */
    private boolean startLoading = false; //Loading flag, for small screen freeze, instead of long startup time
    /**
     * Shared by every draw, and render changes its color and size as it goes. Each block therefore
     * sets the color it needs before drawing.
     */
    private Paint paint; //Text font settings and color settings
    private MainThread thread; //Main game thread
    
    //Global methods
    public MainGamePanel(Context context) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        // Order matters here: register the surface callback, build the font paint, load the three
        // long tracks, build the short-sound pool, then create the player and the loop thread that
        // is handed this panel.
        super(context);

        // adding the callback and focus to get handle to the surface
        getHolder().addCallback(this);
        
        //Create paint for all fonts and colors
        Typeface font = Typeface.createFromAsset(getContext().getAssets(),"fonts/slkscr.ttf");
        paint = new Paint();
        paint.setTypeface(font);
        paint.setColor(Color.GREEN);
        paint.setTextSize(22);
        
        //Load sounds from resource directory:
        sounds.add(new Sound(getContext(), R.raw.inmenu));
        sounds.add(new Sound(getContext(), R.raw.ingame));
        sounds.add(new Sound(getContext(), R.raw.ingame2));

        //Load short sounds to SoundPool:
        if (MainGamePanel.soundPool != null)
            MainGamePanel.soundPool.release(); //Let go of the pool an earlier panel loaded
        // Holds up to 4 streams playing at once. load returns the ids that play() needs later, and
        // loading finishes asynchronously.
        MainGamePanel.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        MainGamePanel.shortSounds[0] = MainGamePanel.soundPool.load(getContext(), R.raw.jump, 1);
        MainGamePanel.shortSounds[1] = MainGamePanel.soundPool.load(getContext(), R.raw.hotdog, 1);
        MainGamePanel.shortSounds[2] = MainGamePanel.soundPool.load(getContext(), R.raw.hamburger, 1);
        MainGamePanel.shortSounds[3] = MainGamePanel.soundPool.load(getContext(), R.raw.menuchoice, 1);
        
        //Create player
        player = new player(0,0); //Zero position, set up later in resetGame() method
        
        // create the game loop thread
        thread = new MainThread(getHolder(), this);

        // make the panel focusable so it can handle events
        setFocusable(true);
    }

    /**
     * Nothing happens on a size change; globalW and globalH keep the size captured on the first
     * update.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}
 
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // at this point the surface is created and we are ready to draw
        // A Thread can be started only once, so a surface that comes back gets a new thread.
        if (thread.getState() == Thread.State.TERMINATED)
            thread = new MainThread(getHolder(), this);
    	thread.setRunning(true);
        thread.start();
    }

	@Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        Log.d(TAG, "Surface is being destroyed");
        // we have to tell thread to shut down & wait for it to finish, or else
        // it might touch the Surface after we return and explode
        boolean retry = true;
        thread.setRunning(false);
        // join is retried because an InterruptedException returns before the thread has ended. The
        // loop only exits after a join that returns normally.
        while (retry) {
            try {
                thread.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
        Log.d(TAG, "Thread was shut down.");
    }
    
    /**
     * Dispatches the touch on gameStatus. It always returns true, so the view keeps receiving the
     * rest of each gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	//GAME IS RUNNING
    	if (gameStatus == 1)
    	{
    		if (isStarted)
    		{
    			// Jumps fire only on finger release, so a single press cannot trigger more than
    			// one jump.
    			if (event.getAction() == MotionEvent.ACTION_UP) //If action was Touch Up
                {
    				//CHECK JUMP MODE AND JUMP
    				if (player.isJumping == false)
    				{    					
	    	    		// Screen y grows downward, so y >= normalY means the player is at ground
	    	    		// level or below. A ground jump also needs at least one unit of jump
	    	    		// energy.
	    	    		if (player.y >= player.normalY && bar.jumpsLeft > 0) //If player was not over the limit and have enough energy for jump
		    			{
	    	    			soundPool.play(shortSounds[0], 1f, 1f, 1, 0, 1f); //+ Sound
		    				player.countDoubleJump(JUMP_HEIGHT*getHeight());
	    	    			player.isJumping = true; //Set player state
	    	    			player.jumps++; //Increase current jumps count
		    				// The starting height is kept so later jump maths can measure against
		    				// it.
		    				player.jumpStart = player.y; //Save player jumps and height
		    				bar.jumpsLeft --;
		    			}
    				}
    				else
    					if (!player.isDoubleJumping && bar.jumpsLeft > 0) //If was another jump and have enough energy
    					{
	    	    			soundPool.play(shortSounds[0], 1f, 1f, 1, 0, 1f); //+ Sound
    						player.isDoubleJumping = false; //Save state
	    	    			player.jumps++; //Increase current jumps count
    						player.countDoubleJump(JUMP_HEIGHT*getHeight());
    						player.isFallingDown = false; //Provide, if player was falling from platform
    						// With a target height set, the jump is measured from the current y.
    						// Otherwise the fixed JUMP_HEIGHT distance is used.
    						if (player.destY != 0)
	    	    			{
	    	    				player.jumpStart = player.y;
	    	    			}
	    	    			else
	    	    			{
	    	    				player.jumpStart = JUMP_HEIGHT*getHeight();
	    	    			}
    						bar.jumpsLeft --;
    					}
                }
    		}
    		else
    		{
    			// Before the run starts, every event counts here, not only finger release. A tap
    			// is counted only after 7 skipped update calls, and the reset means the next tap
    			// waits another 7.
    			if (START_SKIP_LIMIT == startSkipCount)
    			{
    				startTapCount++;
    				startSkipCount = 0;
    			}
    			// Two counted taps release the run. The counter is cleared so the next GET READY
    			// screen starts from zero.
    			if (startTapCount == START_TAP_LIMIT)
    			{
    				startTapCount = 0;
    				isStarted = true;
    			}
    		}
    	}
    	else if (gameStatus == 3) //Death screen
    	{
    		// Hit area is the middle half of the width and 65 to 90 percent of the height. On a
    		// 1280x720 view that is x between 320 and 960 and y between 468 and 648.
    		if (event.getAction() == MotionEvent.ACTION_UP && event.getX() > 0.25f*getWidth() && event.getX() < 0.75f*getWidth()
        			&& event.getY() > 0.65f*getHeight() && event.getY() < 0.9f*getHeight()) //If action was Touch Up
        	{
                	// isStarted is not cleared on this path, so the new run moves at once without
                	// the GET READY taps.
                	renewGame();
        	}
    	}
        else if (gameStatus == 0) //Menu screen   
        {
        	if (event.getAction() == MotionEvent.ACTION_UP) //If action was Touch Up
            {
	        	// changeStatus() results 1, 4 and 9 match the first constructor arguments update
	        	// gives the START, SCORE and EXIT buttons.
	        	for (int i=0;i<menuButtons.size();i++)
	    		{
	        		if (menuButtons.get(i).isClicked(event.getX(), event.getY()))
	        		{
                        soundPool.play(shortSounds[3], 1f, 1f, 1, 0, 1f); //+ Sound
	    				// The very first START press goes through the loading screen. After that,
	    				// presses alternate between arming and restarting.
	    				if (menuButtons.get(i).changeStatus() == 1)
	        			{
	        				if (alreadyPlayed == false)
	        				{
	        					startLoading = true; //Start loading screen
	        				}
	        				else
	        				{
	        					if (isReadyForRegame)
	        					{
	        						// Clearing isStarted brings back the GET READY tap gate for
	        						// the new run.
	        						isStarted = false; //Disable start screen
	        						renewGame(); //Start game                                    
	        						isReadyForRegame = false; //Set new game state
	        					}
	        					else                        						
	        					{
	        						isReadyForRegame = true; //Set regame state
	        					}
	        				}   	    					
	        			}
	        			else if (menuButtons.get(i).changeStatus() == 9) //Exit
	        			{
	        				// Ends the whole process at once, skipping the activity lifecycle
	        				// callbacks.
	        				System.exit(0);
	        			}
	        			else if (menuButtons.get(i).changeStatus() == 4) //Score
	        			{
	        				// Scores are read fresh on every visit, so render shows the file as it
	        				// is now.
	        				scoreString = loadScores();
	        				gameStatus = 4;
	        			}
	        		}
	    		}
            }
        }
        else if (gameStatus == 4) //Score screen
        {
        	// Reacts to any touch action in the 50x30 px top-right area. The same touch also
        	// matches the general check below.
        	if (event.getX() > getWidth() - 50 && event.getY() < 30) //If player touched button EXIT
        	{
        		sounds.get(2).stop();
        		sounds.get(0).start(true);
        		gameStatus = 0;
        	}
        }
        // Applies in every status, including the run and death screens. The top-right 50x30 px
        // area always returns to the menu, stops both game tracks and restarts sounds[0]. Sizes are raw
        // pixels, not scaled to the screen.
        if (event.getX() > getWidth() - 50 && event.getY() < 30) //If player touched button EXIT
        {
    		gameStatus = 0;
    		sounds.get(1).stop();
    		sounds.get(2).stop();
    		sounds.get(0).start(true);
        }

        return true;
    }
    
    /**
     * Reads the first 10 lines of the private scores file into an 11-slot array. If the file does
     * not exist, it logs the FileNotFoundException and returns all nulls.
     */
    @SuppressLint("SimpleDateFormat")
	private String[] loadScores() //Return saved data in SCORE screen
    {
		String data[] = new String[11];
		
    	FileInputStream fis;
		try {
			fis = getContext().openFileInput("milkprincescores");
	    	InputStreamReader isr = new InputStreamReader(fis);
	    	BufferedReader bufferedReader = new BufferedReader(isr);
	    	String temp;
	    	int i = 0;
			try {
				// The loop stops after 10 lines. Past the end of the file readLine returns null,
				// so the remaining slots stay null.
				while ((temp = bufferedReader.readLine()) != "" && i<10) 
				{
					data[i] = temp;
					i++;
				}
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			try {
		    	fis.close();
		    	isr.close();
				bufferedReader.close();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		}
		// Index 10 is never written here, so callers always see it as null.
		return data;
    }
    
    
    /**
     * Builds the newest line first (day.month hour:minute plus steps, jumps and hot dogs), then
     * appends the up to 10 lines loadScores returns, newest first. MODE_PRIVATE replaces the whole
     * file, so it holds at most 11 lines and only the 10 newest are ever read back.
     */
    @SuppressLint("SimpleDateFormat")
	public void saveScore(int collected) //SAVE LAST COLLECTED HOT DOGS, DATE, TIME AND OTHER STATS
    {
    	String dataSave = new SimpleDateFormat("dd.MM HH:mm").format(Calendar.getInstance().getTime()); //Get current date and time
    	dataSave += new StringBuilder(", STEPS: ").append(player.steps).append(", JUMS: ").append(player.jumps).append(", HOT-DOGS: ").append(collected).toString();//Save steps, jumps and collected hot-dogs
    	String dataLoad[] = loadScores();
    	for (int i=0;i<11;i++)
    	{
    		if (dataLoad[i] != null)
    			dataSave += "\n" + dataLoad[i]; //Save previous score data to new saved string
    	}
		FileOutputStream fos;
		try {
			fos = getContext().openFileOutput("milkprincescores",android.content.Context.MODE_PRIVATE);
			try {
				// getBytes uses the platform default charset, and loadScores reads with the same
				// default.
				fos.write(dataSave.getBytes());
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
    }
    
    /**
     * Returns the distance between two values, for example abs(3, 5) = 2 and abs(5, 3) = 2.
     */
    private float abs(float n1, float n2) { //FAST ABS
    	float diff = n1 -n2;
    	if (diff < 0)
    		diff = diff*(-1);
    	return diff;
    }
    
    /**
     * Picks a new x for a recycled food item and clears space there. It finds the rightmost
     * hamburger and hot dog, takes one of their x values at random, and pushes every item at or
     * past that x further right, leaving the spot free for the caller's item.
     */
    private float resetCollectable() {
    	float ret = 0;
	    float lastHambX = 0;
    	float lastHotX = 0;
    	int lastHambId = 0;
    	int lastHotId = 0;
    	// The maximum starts at 0, so items left of the view are never chosen. If none are to the
    	// right, the index stays 0.
    	for (int i=0;i<hamburgers.size();i++)
    	{
    		if (hamburgers.get(i).x > lastHambX)
    		{
    			lastHambX = hamburgers.get(i).x;
    			lastHambId = i;
    		}
    	}
    	for (int i=0;i<hotdogs.size();i++)
    	{
    		if (hotdogs.get(i).x > lastHotX)
    		{
    			lastHotX = hotdogs.get(i).x;
    			lastHotId = i;
    		}
    	}
    	// Even odds between placing behind the last hamburger or behind the last hot dog.
    	if (randGlobal.nextFloat() > 0.5f)
    	{
    		ret = hamburgers.get(lastHambId).x;
    	}
    	else
    	{
    		ret = hotdogs.get(lastHotId).x;
    	}
    	for (int i=0;i<hamburgers.size();i++)
    	{
    		if (hamburgers.get(i).x >= ret)
    			hamburgers.get(i).x += getWidth()*(randGlobal.nextInt(35)/100f+0.25f);
    	}
    	for (int i=0;i<hotdogs.size();i++)
    	{
    		if (hotdogs.get(i).x >= ret)
    			hotdogs.get(i).x += getWidth()*(randGlobal.nextInt(35)/100f+0.25f);
    	}
    	// When every item is left of the view, the chosen x is not positive, so the item goes to
    	// 1.2 times the width (1200 on a 1000 px view).
    	if (ret <= 0)
    	{
    		ret = getWidth()*1.2f;
    	}
    	return ret;
    }
    
    /**
     * Clears to the sky color, then draws the screen for gameStatus. In the run, drawing goes back
     * to front so the player, the EXIT box and the stats end up on top.
     */
    public void render(Canvas canvas) { //RENDERING EVERYTHING
    	canvas.drawColor(Color.rgb(159, 232, 255)); //Fill background
        if (gameStatus == 1) //If game running
        {
	    	//SKY
	    	sky.draw(canvas);
	        
	        //MOUNTAINS
	        for (int i=0;i<mountains.size();i++)
	        	mountains.get(i).draw(canvas);
	        
	        //GRASS
	        for (int i=0;i<grass.size();i++)
	        	grass.get(i).draw(getHeight()-(getHeight()*0.15f), canvas);
	        
	        //CLOUDS
	        for (int i=0;i<clouds.size();i++)
	        	clouds.get(i).draw(canvas);
	        
	        //DECORATIVE ITEMS
	        for (int i=0;i<envItems.size();i++)
	        	envItems.get(i).draw(canvas);
	        
	        //ENEMIES AND COLLECTABLE
	        for (int i=0;i<hamburgers.size();i++) 
	        {
	        	// One loop draws both lists by the same index.
	        	hamburgers.get(i).drawBurger(canvas);
	        	hotdogs.get(i).drawHotdog(canvas, paint);
	        }
	        
	        //PLAYER - on top of all
	        player.drawPlayer(canvas);
	        
	        // The box drawn is 65x30 px, while the touch area for EXIT is the rightmost 50 px.
	        paint.setColor(Color.rgb(239, 80, 134));
	        canvas.drawRect(getWidth()-65, 0, getWidth(), 30, paint);
	        paint.setColor(Color.WHITE);
	        canvas.drawText("EXIT",getWidth()-60, 20, paint);
	        
	        //STATS
	        canvas.drawText("HOT-DOGS: "+collectedHotDogs, 10+bar.x+bar.w+(((10+bar.x+bar.w)-50)/2)-((("HOT-DOGS: "+collectedHotDogs).length()/2)*9), getHeight()*0.072f,paint);
	        
	        //JUMP BAR
	        bar.draw(canvas, paint);
	        
	        //START SCREEN
	        if (!isStarted)
	        {
	        	// The text size is saved and restored, so the run's stats keep their size on the
	        	// next frame.
	        	float tempSize = paint.getTextSize();
	        	paint.setTextSize(54);
	        	canvas.drawText("GET READY",getWidth()/2-160, getHeight()/2-65, paint);
	        	canvas.drawBitmap(settings.images[9], getWidth()/2-settings.images[9].getWidth()/2, getHeight()/2, paint);
	        	paint.setTextSize(20);
	        	paint.setColor(Color.rgb(239, 80, 134));
	        	// Two 80x25 px TAP boxes sit 20 px below the center, one 90 px left of the
	        	// images[9] bitmap's left edge and one 10 px right of its right edge.
	        	canvas.drawRect(getWidth()/2-settings.images[9].getWidth()/2-90, getHeight()/2+20, 80+(getWidth()/2-settings.images[9].getWidth()/2-90), 25+(getHeight()/2)+20, paint);
	        	canvas.drawRect(getWidth()/2+settings.images[9].getWidth()/2+10, getHeight()/2+20, getWidth()/2+settings.images[9].getWidth()/2+90, 25+(getHeight()/2)+20, paint);
	        	paint.setColor(Color.WHITE);
	        	canvas.drawText("TAP", getWidth()/2-settings.images[9].getWidth()/2-70, (float)(getHeight()/2+37.5), paint);
	        	canvas.drawText("TAP", getWidth()/2-settings.images[9].getWidth()/2+110, (float)(getHeight()/2+37.5), paint);
	        	canvas.drawBitmap(settings.images[10], getWidth()/2-(settings.images[10].getWidth()/2), (getHeight()/2)-(settings.images[9].getHeight()/2), paint);
	        	paint.setTextSize(34);
	        	paint.setTextSize(tempSize);
	        }
        }
        else if (gameStatus == 0)
        {
        	for (int i=0; i<2; i++)
        		{
        			// The menu clouds bob by cloudChange times 0.5 percent of the height around
        			// their settings.clouds positions.
        			canvas.drawBitmap(settings.images[5], settings.clouds[i][0]-settings.images[5].getWidth()/2, settings.clouds[i][1]-settings.images[5].getHeight()/2+settings.cloudChange*(getHeight()*0.005f), paint);	
        		}
        	paint.setColor(Color.YELLOW);
        	canvas.drawBitmap(settings.images[1], getWidth()*0.05f, getHeight()*0.05f, paint);
        	// drawStandFrame supplies the images index of the current standing frame.
        	canvas.drawBitmap(settings.images[settings.drawStandFrame()], getWidth()*0.55f, getHeight()*0.15f, paint);
        	for (int i=0;i<menuButtons.size();i++)
            {
        		menuButtons.get(i).draw(canvas, paint);
            }
        }
        else if (gameStatus == 3)
        {
        	paint.setColor(Color.WHITE);
        	// isDead picks which end message is shown.
        	if (isDead)
        	{
        		canvas.drawText("GAME OVER!", getWidth()/2-80, getHeight()/2-50, paint);
        	}
        	else
        	{
        		canvas.drawText("YOU'VE REACH THE END!", getWidth()/2-100, getHeight()/2-8, paint);
        	}
        	canvas.drawBitmap(settings.images[4], getWidth()*0.2f, getHeight()/2-40, paint);
        	paint.setColor(Color.rgb(239, 80, 134));
        	canvas.drawRect(0.2f*getWidth(), 0.7f*getHeight(), 0.8f*getWidth(), 0.9f*getHeight(), paint);
        	paint.setColor(Color.WHITE);
        	canvas.drawText("TAP TO PLAY AGAIN", getWidth()/2-130, 0.815f*getHeight(), paint);
        }
        else if (gameStatus == 4)
        {
        	paint.setColor(Color.WHITE);
        	paint.setTextSize(20);
        	canvas.drawText("LAST 10 SCORES", 15, 30, paint);
        	paint.setTextSize(15);
        	paint.setColor(Color.rgb(239, 80, 134));
	        canvas.drawRect(getWidth()-65, 0, getWidth(), 35, paint);
	        paint.setTextSize(20);
	        paint.setColor(Color.WHITE);
	        canvas.drawText("EXIT",getWidth()-55, 23, paint);
	        paint.setTextSize(16);
        	// Prints up to 10 score lines, 20 px apart, starting at y = 70.
        	for (int i=0;i<10;i++)
        	{
        		if (scoreString[i] != null)
        			canvas.drawText(scoreString[i], 15, i*20 + 70, paint);
        	}
        }
        if (gameStatus == 8)
        {
        	boolean isAnimationNeed; 
        	// Each stage adds width/2/7 px. On a 1280 px view that is 640/7 = 91 px, so the full
        	// bar is 637 px.
        	int loadLength = getWidth()/2/LOAD_STAGES;
        	int loadText = loadStage*(100/LOAD_STAGES);
        	int animStage = loadStage;
        	// Stages 0 to 4 index loadRun directly, and stages 5 to 7 map back to 1 to 3, so only
        	// indexes 0 to 4 are used.
        	isAnimationNeed = animStage >= 5;
        	if (isAnimationNeed)
        		animStage = animStage - 4;
	    	canvas.drawColor(Color.rgb(159, 232, 255));
        	paint.setColor(Color.WHITE);
        	canvas.drawBitmap(settings.loadRun[animStage], getWidth()/2-(settings.loadRun[animStage].getWidth()/2), getHeight()*0.1f, paint);
        	// A white rectangle about 1 to 2 px larger than the bar forms its border, centered at
        	// 70 percent of the height with a height of 10 percent.
        	canvas.drawRect(getWidth()*0.25f-1, getHeight()*0.7f-(getHeight()*0.05f)-1, 2+getWidth()*0.75f, 2+getHeight()*0.7f+(getHeight()*0.05f), paint);
        	paint.setColor(Color.rgb(94, 216, 255));
        	canvas.drawRect(0.25f*getWidth(), getHeight()*0.7f-(getHeight()*0.05f), loadStage*loadLength+(getWidth()*0.25f), getHeight()*0.7f+(getHeight()*0.05f), paint);
			paint.setColor(Color.WHITE);
        	canvas.drawText(loadText+"%", getWidth()/2-30, getHeight()*0.85f, paint);
        }
    }
    
    /**
     * Returns a random height clamped to 20 to 80 percent of the view. On 720 px that is 144 to
     * 576, and because of the clamp each end is hit about 20 percent of the time.
     */
    private float resetCollectableY() {
	    float val = getHeight()*randGlobal.nextFloat();
	    if (val > getHeight()*0.8f)
	    	val = getHeight()*0.8f;
	    else if (val < getHeight()*0.2f)
	    	val = getHeight()*0.2f;
    	return val;
    }
    
    private void startGame() //Triggers loading screen
    {
    	// Setting the player to (0,0) while gameStatus is 8 is what makes update call resetGame.
    	player.x = 0;
    	player.y = 0;
    	gameStatus = 8;
        isDead = false;
    }
    
    /**
     * Reuses the objects resetGame built, so it needs a completed load. Food is placed left of the
     * view, which makes the next update send each item through resetCollectable, and the item
     * speeds go back to normal.
     */
    private void renewGame() //JUST RESET ELEMENTS POSITION AND OTHER FLAGS
    {
        player.x = 0.1f*getWidth();
        // The player stands on the grass: height minus 90 percent of a grass tile minus half a
        // sprite. With 720, 100 and 80 this is 720-90-40 = 590, and destY is 590-180 = 410.
        player.y = globalH-(grass.get(0).bitmap.getHeight()*0.9f)-(player.anim[0].getHeight()/2);
        player.normalY = player.y;
        player.destY = player.y-(JUMP_HEIGHT*globalH);
        gameStatus = 1;
        player.isJetpackWorking = false;
        for (int i=0;i<5;i++)
        {
            hamburgers.get(i).x = ((-getWidth())-(i*10)-1);
            hotdogs.get(i).x = ((-getWidth())-(i*10)-2);
            
            hamburgers.get(i).speed.resetNormal();
            hotdogs.get(i).speed.resetNormal();
        }
        isDead = false;
        isLoading = false;
        collectedHotDogs = 0;
        player.jumps = 0;
        player.steps = 0;
        bar.jumpsLeft = 10;
        player.isJumping = false;
        player.isDoubleJumping = false;
        player.isFallingDown = false; 
        sounds.get(0).stop(); //Stop menu sound
        // The run track is prepared again and started. The second track is rewound and started
        // after a delay of 100.
        sounds.get(1).reset(getContext(), R.raw.ingame);
        sounds.get(1).start(false); //Start game sound
        sounds.get(2).rewind();
        sounds.get(2).startDelayed(false, 100);
    }
    
	/**
	 * Builds every scene object in 7 stages, each marked by load[n] and loadStage n+1. It ends in
	 * status 1 with isStarted unchanged, so the GET READY gate shows.
	 */
	private void resetGame() throws IllegalStateException, IOException { //Triggers when completed loading screen
        // The fifth argument is the bar width divided by 10, the same 10 that jumpsLeft is
        // refilled to.
        bar = new JumpBar(globalW*0.08f, globalH*0.022f, globalW*0.3f, globalH*0.05f, globalW*0.3f/10,
        		BitmapFactory.decodeResource(getResources(), R.drawable.jump_bar), BitmapFactory.decodeResource(getResources(), R.drawable.jet_pack), globalW*0.06f, globalH*0.11f);
        load[0] = true;
        loadStage = 1;
        // Slots 0 to 7 take the run and jump frames, and slot 8 takes the jetpack fire.
        player.setPlayerAnimations(0, BitmapFactory.decodeResource(getResources(), R.drawable.player_anim1), globalW, globalH);
        player.setPlayerAnimations(1, BitmapFactory.decodeResource(getResources(), R.drawable.player_anim2), globalW, globalH);
        player.setPlayerAnimations(2, BitmapFactory.decodeResource(getResources(), R.drawable.player_anim3), globalW, globalH);
        player.setPlayerAnimations(3, BitmapFactory.decodeResource(getResources(), R.drawable.player_anim4), globalW, globalH);
        player.setPlayerAnimations(4, BitmapFactory.decodeResource(getResources(), R.drawable.player_anim5), globalW, globalH);
        player.setPlayerAnimations(5, BitmapFactory.decodeResource(getResources(), R.drawable.player_anim6), globalW, globalH);
        player.setPlayerAnimations(6, BitmapFactory.decodeResource(getResources(), R.drawable.player_jump), globalW, globalH);
        player.setPlayerAnimations(7, BitmapFactory.decodeResource(getResources(), R.drawable.player_jump2), globalW, globalH);
        player.setJetpackFireAnimation(8, BitmapFactory.decodeResource(getResources(), R.drawable.jetpackfire), globalW, globalH);
        load[1] = true;
        loadStage = 2;
        sky = new sky(0, 0, BitmapFactory.decodeResource(getResources(), R.drawable.sky), globalW, globalH);
        grass.clear();
        for(int i=0;i<25;i++) //Preloading the game grasss items
        {
        	// The first tile starts at -globalW. Each next tile starts at the previous x plus its
        	// width minus 32, so neighbors overlap by 32 px.
        	float lastX = -globalW;
        	if (grass.size() > 0)
        	{
        		lastX = grass.get(grass.size()-1).x;
        		grass.add(new grass(lastX + grass.get(grass.size()-1).bitmap.getWidth() - 32, BitmapFactory.decodeResource(getResources(), R.drawable.grass), globalW, globalH));
        	}
        	else
        		grass.add(new grass(lastX, BitmapFactory.decodeResource(getResources(), R.drawable.grass), globalW, globalH));
        }
	    // One pass of the same scroll-and-wrap step update uses each frame, here with a 2.5 px
	    // overlap. Index 0 wraps behind the last tile.
	    for (int i=0;i<grass.size();i++)
	    {
	        grass.get(i).update();
	        int last = i-1;
	        if (last == -1)
	        	last = grass.size()-1;
	    	if (grass.get(i).x <= (0 - grass.get(i).bitmap.getWidth()))
		    {
	    		grass.get(i).x = grass.get(last).x + grass.get(last).bitmap.getWidth() - 2.5f;    		
		    }
	    }
        load[2] = true;
        loadStage = 3;
        mountains.clear();
        mountains.add(new mountain(0, 0, BitmapFactory.decodeResource(getResources(), R.drawable.mountain), globalW, globalH));
        mountains.add(new mountain(globalW, 0, BitmapFactory.decodeResource(getResources(), R.drawable.mountain), globalW, globalH));
        load[3] = true;
        loadStage = 4;
        envItems.clear();
        // Each decoration starts at a random x in [0, 3W). The mushroom sits at 65 percent of the
        // height and the flower at 77 percent.
        envItems.add(new envItem(globalW*(randGlobal.nextFloat()*3), 0.65f*globalH, BitmapFactory.decodeResource(getResources(), R.drawable.mushroom), globalW, globalH, 0.19f, 0.23f));
        envItems.add(new envItem(globalW*(randGlobal.nextFloat()*3), 0.77f*globalH, BitmapFactory.decodeResource(getResources(), R.drawable.flower), globalW, globalH, 0.04f, 0.11f));
        load[4] = true;
        loadStage = 5;
        hamburgers.clear();
        hotdogs.clear();
        for(int i=0;i<5;i++)
        {
            // x is -4W plus up to 3W, so each item starts between -4W and -W, left of the view. y
            // lies between 20 and H-20.
            hamburgers.add(new hamburger(-4*globalW+globalW*(randGlobal.nextFloat()*3), 20f+randGlobal.nextFloat()*(globalH-40), BitmapFactory.decodeResource(getResources(), R.drawable.hamburger), globalW, globalH));
            hotdogs.add(new hotdog(-4*globalW+globalW*(randGlobal.nextFloat()*3), 20f+randGlobal.nextFloat()*(globalH-40), BitmapFactory.decodeResource(getResources(), R.drawable.hotdog), globalW, globalH));
        }
        load[5] = true;
        loadStage = 6;
        player.x = 0.1f*globalW;
        player.y = globalH-(grass.get(0).bitmap.getHeight()*0.9f)-(player.anim[0].getHeight()/2);
        player.normalY = globalH-(grass.get(0).bitmap.getHeight()*0.9f)-(player.anim[0].getHeight()/2);
        player.destY = player.y-(JUMP_HEIGHT*globalH);
        collectedHotDogs = 0;
        player.steps = 0;
        player.jumps = 0;
        alreadyPlayed = true;
        load[6] = true;
        loadStage = 7;
        alreadyPlayed = true;
        // Switches from the menu track to the run track.
        sounds.get(0).stop();
        sounds.get(1).start(false);
        gameStatus = 1;
	}

    /**
     * Per-frame work. It captures the size and builds settings on the first call, moves through
     * the loading hand-off, advances the run or the menu, and feeds the tap gate.
     */
    public void update(Canvas canvas) {
    	
    	if (globalW == 0) //First run. SHOULD COMPLETED ONLY ONCE
    	{
    		globalW = getWidth();
    		globalH = getHeight();
    	}
    	if (settings == null)
    		settings = new Settings(BitmapFactory.decodeResource(getResources(), R.drawable.instruction), getWidth(), getHeight(),
    				BitmapFactory.decodeResource(getResources(), R.drawable.loadbar), BitmapFactory.decodeResource(getResources(), R.drawable.logo), 
    				BitmapFactory.decodeResource(getResources(), R.drawable.stand1),
    				BitmapFactory.decodeResource(getResources(), R.drawable.stand2),
    				BitmapFactory.decodeResource(getResources(), R.drawable.stand3),
    				BitmapFactory.decodeResource(getResources(), R.drawable.stand4),
    				BitmapFactory.decodeResource(getResources(), R.drawable.dead),
    				BitmapFactory.decodeResource(getResources(), R.drawable.loadrun1),
    				BitmapFactory.decodeResource(getResources(), R.drawable.loadrun2),
    				BitmapFactory.decodeResource(getResources(), R.drawable.loadrun3),
    				BitmapFactory.decodeResource(getResources(), R.drawable.loadrun4),
    				BitmapFactory.decodeResource(getResources(), R.drawable.cloud1),
    				BitmapFactory.decodeResource(getResources(), R.drawable.hand_pointer),
    				BitmapFactory.decodeResource(getResources(), R.drawable.hand_lines));
    	
    	// isLoading is checked before startLoading is converted, so a START press reaches
    	// startGame one call later. The check below then runs resetGame in that same call.
    	if (isLoading)
    	{
    		if (!alreadyPlayed)
    		{
    			startGame();
    			isLoading = false;
    		}
    	}
    	
    	if (startLoading)
    	{
    		isLoading = true;
    		startLoading = false;
    	}
    	// resetGame moves the player to 10 percent of the width, so this trigger fires once per
    	// load.
    	if (player.x == 0 && player.y == 0 && gameStatus == 8)
    	{
    		try {
				resetGame();
	    		isLoading = false;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    	
    	// Run tick order: background track, jump speed, bar, scenery, clouds, player, food with
    	// collisions, then the energy refill.
    	if (gameStatus == 1 && isStarted == true) //GAME
    	{
    		sounds.get(2).startDelayed(true, 100);
	    	player.countPlayerJumpSpeed();
	    	bar.update();
	        
	       	//MOUNTAINS
	        for (int i=0;i<mountains.size();i++)
	        {
	        	mountains.get(i).update();
        		// A mountain that is fully past the left edge is moved using the current width.
        		if (mountains.get(i).x <= (0 - mountains.get(i).bitmap.getWidth()))
        		{
        			mountains.get(i).reset(getWidth());
        		}
	        }
	        
			//ENV ITEMS
		    for (int i=0;i<envItems.size();i++)
		    {
		        envItems.get(i).update();
		    	if (envItems.get(i).x < (0 - envItems.get(i).bitmap.getWidth()))
		    	{
		    		// A decoration that leaves on the left comes back between W and 5W, giving
		    		// uneven gaps.
		    		envItems.get(i).x = getWidth()+(getWidth()*(randGlobal.nextFloat()*4));
		    	}
		    }
	    	
		    for (int i=0;i<grass.size();i++)
		    {
		        grass.get(i).update();
		        int last = i-1;
		        if (last == -1)
		        	last = grass.size()-1;
		    	// A tile fully past the left edge moves behind its predecessor in list order,
		    	// overlapping by 4 px. With a 128 px tile and a predecessor at 900, it goes to
		    	// 1024.
		    	if (grass.get(i).x <= (0 - grass.get(i).bitmap.getWidth()))
			    {
		    		grass.get(i).x = grass.get(last).x + grass.get(last).bitmap.getWidth() - 4;
			    }
		    }
	        
	        // Up to cloudsMax clouds exist at once. A new one needs the last cloud to be left of
	        // 30 percent of the width, then appears with a 60 percent chance at a height of 10 to
	        // 29 percent.
	        if (cloudsCount < cloudsMax) //If clouds count less than max
	        {
	        	if (clouds.size() > 0)
	        	{
	        	    if (clouds.get(clouds.size()-1).x < getWidth()*0.3f)
	        	    {
		        		Random rand = new Random();
		        		float newRand = rand.nextFloat();
		        		float cHeight = rand.nextInt(20)/100f;
		        		if (newRand > 0.4f)
		        		{	            	
		            		clouds.add(new cloud(getWidth(), getHeight()*(0.1f+cHeight), BitmapFactory.decodeResource(getResources(), R.drawable.cloud1), getWidth(), getHeight()));
		            		cloudsCount++;
		        		}
		        	}
	        	}
	        	else
	        	{
	        		Random rand = new Random();
	        		float newRand = rand.nextFloat();
	        		float cHeight = rand.nextInt(20)/100f;
	        		if (newRand > 0.4f)
	        		{	            	
	            		clouds.add(new cloud(getWidth(), getHeight()*(0.1f+cHeight), BitmapFactory.decodeResource(getResources(), R.drawable.cloud1), getWidth(), getHeight()));
	            		cloudsCount++;
	        		}
	        	}
	        }
	        for (int i=0;i<clouds.size();i++)
	        {
	            clouds.get(i).update();
	            // At most one cloud is removed per frame. The break stops the loop after the
	            // removal shifts later indices.
	            if (clouds.get(i).x < (0 - clouds.get(i).bitmap.getWidth()))
	            {
	            	cloudsCount--;
        	    	clouds.remove(clouds.get(i));
        	    	break;
	            }    
	        }

	    	player.update();
	    	// When not in a jump, the player's fall from a raised height is handled by
	    	// countJumpWhenFalling.
	    	if (player.isJumping == false)
	    	{
	    		player.countJumpWhenFalling(JUMP_HEIGHT*getHeight());
	    	}   
	        for(int i=0;i<hamburgers.size();i++) 
	        {
	        	hamburgers.get(i).moveBurger();
	            // A hamburger is recycled once half its bitmap is past the left edge, while a hot
	            // dog is recycled as soon as x reaches 0.
	            if (hamburgers.get(i).x <= (0 - hamburgers.get(i).bitmap.getWidth()/2))
	            {
	            	hamburgers.get(i).x = resetCollectable();
	            	hamburgers.get(i).y = resetCollectableY();
	            }
	            hotdogs.get(i).moveHotdog();
	            if (hotdogs.get(i).x <= 0)
	            {
	            	hotdogs.get(i).x = resetCollectable();
	            	hotdogs.get(i).y = resetCollectableY();
	            }

	            
	            // Hamburger hit box: less than 8 percent of the width and 9 percent of the height
	            // apart, which is 102.4 by 64.8 px on 1280x720. The score is saved at once, and
	            // the loop finishes the remaining items this frame.
	            if (abs(player.x, hamburgers.get(i).x)<getWidth()*0.08f && abs(player.y, hamburgers.get(i).y)<getHeight()*0.09f)
	            {
        			soundPool.play(shortSounds[2], 1f, 1f, 1, 0, 1f); //+ Sound	            	
	            	isDead = true;
	            	gameStatus = 3;
	            	saveScore(collectedHotDogs);
	            	sounds.get(2).stop();
	            }
	            // Hot dog pickup box: 10 percent of the width by 6 percent of the height, which is
	            // 128 by 43.2 px on 1280x720.
	            if (abs(player.x, hotdogs.get(i).x)<getWidth()*0.1f 
	            		&& abs(player.y, hotdogs.get(i).y)<getHeight()*0.06f)
	            {
        			soundPool.play(shortSounds[1], 1f, 1f, 1, 0, 1f); //+ Sound	            			
	            	collectedHotDogs++;
	            	hotdogs.get(i).x = resetCollectable();
            		hotdogs.get(i).y = resetCollectableY();
	            	// Each pickup speeds up every food item in both lists.
	            	for (int j=0;j<hamburgers.size();j++)
	            	{
	            		hotdogs.get(j).speedUp();
	            		hamburgers.get(j).speedUp();
	            	}
	            }
	        }
	        // Jump energy refills to 10 only while none of the three jump states is set.
	        if (!player.isJumping && !player.isDoubleJumping && !player.isFallingDown)
	        {
	        	bar.jumpsLeft = 10;
	        }
    	}
    	else if (gameStatus == 0)
    	{
    		settings.updateMenu(getHeight());
    		    		
    		// The menu buttons are created once, stacked at 40, 60 and 80 percent of the height,
    		// each 35 percent wide and 15 percent tall.
    		if (menuButtons.size() == 0)
    		{
    			menuButtons.add(new button(1, getWidth()*0.05f, getHeight()*0.4f, getWidth()*0.35f, getHeight()*0.15f, "START"));
    			menuButtons.add(new button(4, getWidth()*0.05f, getHeight()*0.6f, getWidth()*0.35f, getHeight()*0.15f, "SCORE"));
    			menuButtons.add(new button(9, getWidth()*0.05f, getHeight()*0.8f, getWidth()*0.35f, getHeight()*0.15f, "EXIT"));
    		}
        	sounds.get(0).start(true);
    	}
    	// Runs in every status, so the skip counter can already be full when a run starts. It
    	// stays capped at START_SKIP_LIMIT.
    	if (isStarted == false)
    	{
    		if (startSkipCount < START_SKIP_LIMIT)
    		{
    			startSkipCount++;
    		}
    	}
    }
    
}
