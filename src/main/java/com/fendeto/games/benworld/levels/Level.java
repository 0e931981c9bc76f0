/*
 * Builds and runs one playable platformer level. The constructor loads a Tiled map, turns its
 * object layers into entities (hero, coins, enemies, jewels, hazards, helpers, signs, elevators,
 * finish gate) and lays out the HUD and touch controls over the stage. Each frame, update passes
 * the keyboard flags and virtual buttons to the hero and collects touched coins, while onCollide
 * routes entity contacts to pickup, combat and hazard handlers. Game flow runs through a private
 * state (play, finish, hero dead), through delayCall tags handled later in onDelayCall, and
 * through the numeric codes passed to call. Subclasses fill in the level id, map file, background
 * and required coins in init, and can supply signs, conversations and extra map objects through
 * the protected hooks.
 */
package com.fendeto.games.benworld.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.boontaran.MessageListener;
import com.boontaran.games.StageGame;
import com.boontaran.games.platformerLib.Entity;
import com.boontaran.games.platformerLib.World;
import com.boontaran.games.tiled.TileLayer;
import com.fendeto.games.benworld.benworld;
import com.fendeto.games.benworld.levels.control.CButton;
import com.fendeto.games.benworld.levels.control.JoyStick;
import com.fendeto.games.benworld.levels.enemies.Enemy;
import com.fendeto.games.benworld.levels.enemies.Enemy1;
import com.fendeto.games.benworld.levels.enemies.Enemy2;
import com.fendeto.games.benworld.levels.enemies.Enemy3;
import com.fendeto.games.benworld.levels.enemies.Enemy4;
import com.fendeto.games.benworld.levels.enemies.EnemyKungfu;
import com.fendeto.games.benworld.levels.panel.BulletBox;
import com.fendeto.games.benworld.levels.panel.CoinBox;
import com.fendeto.games.benworld.levels.panel.HealthBox;
import com.fendeto.games.benworld.levels.panel.JewelsBox;
import com.fendeto.games.benworld.levels.panel.LevelBox;

public class Level extends World {

	/**
	 * Public codes passed to call so the owner of this level can react to level events; each one
	 * is sent from a single place in this class.
	 */
	public static final int START_SUB_LEVEL = 2;
	public static final int BACK_TO_LIST = 4;
	public static final int ON_FAILED = 5;
	public static final int ON_PAUSED = 6;
	public static final int ON_RESUMED = 7;
	public static final int HERO_READ_SIGN = 8;
	public static final int HERO_CLOSE_SIGN = 9;
	public static final int HERO_TALKING = 10;
	public static final int HERO_STOP_TALKING = 11;
	public static final int HERO_IN_WATER = 12;
	public static final int HERO_OUT_WATER = 13;
	public static final int HERO_OUT_WATER2 = 14;
	public static final int RESTART_LEVEL = 15;
	public static final int NEXT_LEVEL = 16;
	public static final int SHOW_FULL = 17;
	public static final int SHOW_FULL_HOUSE_ADS = 18;
 	public static final int COMPLETED = 1;
	/**
	 * PLAY, FINISH and HERO_DIE are only values of the private state field, never codes for call,
	 * so they may share numbers with the public codes (PLAY and COMPLETED are both 1).
	 */
	private static final int PLAY = 1;
	public static final int SHOW_RESULT = 3;
	private static final int FINISH = 2;
	private static final int HERO_DIE = 3;	
	/**
	 * Snapshot of what the player carries, produced by getData and given back through setData.
	 */
	public static class LevelData{
		public Hero.HeroData heroData;
		public int coins; // number of collected coins
		public int fruits; // number of collected fruits
	}

	protected int levelId; // level Id, for each level unique ID
	/**
	 * Path of the Tiled map loaded by build; it must be set in init, because build runs right
	 * after it in the constructor.
	 */
	protected String tmxFile;
	protected Image bg; // bg texture
	protected Hero hero;
	/**
	 * Compared with numCoins in heroGetCoin, and once in the constructor, to decide when the
	 * finish gate opens.
	 */
	protected int numCoinsToFinish; // number of coins to move finish, 0 means finish
						// open at the begin	
	protected Finish finish;
	
	/**
	 * Kept so finishLevel can remove this wall and leave the right edge of the level open.
	 */
	private Entity rightWall;
	private PauseDialog dialog; // instance of level pause dialog

	private Integer mapWidth; // width of map in tiles
	private Integer mapHeight; // height of map in tiles

	private int tilePixelWidth;
	private int tilePixelHeight;
	private TalkScreen talkScreen;
	private Sign curSign;
	private HealthBox healthBox;
	private BreathMeter bMeter;

	/**
	 * Counts every jewel placed in the map or carried by an enemy, including ones already
	 * collected in an earlier save.
	 */
	private int totalJewels;

	/**
	 * Jewel types picked up during this run; saveGameResult appends the previously saved types to
	 * it before saving.
	 */
	private Array<Integer> newJewelTypes = new Array<Integer>();
	public Level(){
		
		
		// init must come first: the levelId check, readOldData and build below all depend on
		// fields the subclass sets there. Subclass field initializers run only after this
		// constructor finishes, so a value set in init on a subclass field that has an initializer
		// would be replaced.
		init();

		gravity.y = -1600;

		if(levelId==0) throw new Error("Level ID not defined yet");

		// Runs before build because createEnemy and createJewel consult oldJewelTypes to skip
		// jewels the player already has.
		readOldData();

		build();

		// levelWidth and levelHeight only exist after build has read the map size.
		camController.setBoundary(new Rectangle(0,0,levelWidth,levelHeight));

		camController.followObject(hero);		
		camController.lookAt(hero.getX(), hero.getY() + 100);


		hero.updateAbility();

		hero.addListener(heroListener);

		contTop = new Group();
		contTop.setWidth(getWidth());
		addOverlayChild(contTop);

		//create coin box
		Gdx.app.log("Level","totalJewels : "+totalJewels);
		// The top bar is laid out left to right: coins at x=4, the bullet box overlapping the coin
		// box by 10, health 32 further on, then the level number. The exit button and jewels sit
		// at the right edge.
		coinBox= new CoinBox();
		contTop.addActor(coinBox);		
		coinBox.setY(0);
		coinBox.setX(4);				
		// The container's Y is saved in contTopY as the resting position that showPanels returns
		// to.
		contTop.setY(getHeight() - coinBox.getHeight());
		contTopY = contTop.getY();

		bulletBox = new BulletBox();   
		contTop.addActor(bulletBox);		
		bulletBox.setY(coinBox.getY());
		bulletBox.setX(coinBox.getX() + coinBox.getWidth() - 10);
		bulletBox.update(numFruits);
			
	    healthBox = new HealthBox();   
		this.contTop.addActor(healthBox);
		healthBox.setX(bulletBox.getX() + bulletBox.getWidth() + 32);
		healthBox.setY(14);		
		updateHealthBox();
		
		levelBox = new LevelBox();   
		contTop.addActor(levelBox);
		levelBox.setY(coinBox.getY());
		levelBox.setX(healthBox.getX() + healthBox.getWidth()+27);
		levelBox.update(levelId);
		
		bMeter = new BreathMeter();	
		this.centerActorXY(bMeter);
		addOverlayChild(bMeter);
		bMeter.setVisible(false);

		// create exit button
		exitBtn = new ImageButton(new TextureRegionDrawable(benworld.atlas.findRegion("exit_btn")));                                             		
		contTop.addActor(exitBtn);	
		exitBtn.setY(-20);
		exitBtn.setX(getWidth() - exitBtn.getWidth()-3);				
		exitBtn.addListener(new ClickListener(){		
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {	
				pauseLevel(true);
				return true;
			}		
		});

		jewelsBox= new JewelsBox();		
		contTop.addActor(jewelsBox);		
		jewelsBox.setY(coinBox.getY());
		// The jewels box is placed so its right part lies under the exit button by a third of the
		// button's height, which is why the button is brought to front next.
		jewelsBox.setX(exitBtn.getX() - (jewelsBox.getWidth()) + (exitBtn.getHeight()/3) );	
		// Moving the button to the end of contTop's children draws it over the jewels box.
		exitBtn.toFront();
		
		// Jewels saved from earlier runs are shown in the box at start-up.
		for(int jewelType : oldJewelTypes){
			jewelsBox.addJewel(jewelType,false);
		}

		// create read sign button
		readBtn = new ImageButton(
				new TextureRegionDrawable(benworld.atlas.findRegion("read")),
				new TextureRegionDrawable(benworld.atlas.findRegion("read_down")));
		readBtn.setVisible(false);		
		addOverlayChild(readBtn);		
		centerActorX(readBtn,true);
		readBtn.addListener(new ClickListener(){					
			public void clicked(InputEvent event, float x, float y) {
				showReadScreen();
			}
		});

		// create talk button
		talkBtn = new ImageButton(new TextureRegionDrawable(benworld.atlas.findRegion("talk")),
				new TextureRegionDrawable(benworld.atlas.findRegion("talk_down")));
		talkBtn.setVisible(false);		
		addOverlayChild(talkBtn);		
		centerActorX(talkBtn,true);			
		talkBtn.addListener(new ClickListener(){					
			public void clicked(InputEvent event, float x, float y) {				
				showTalkScreen();
			}
		});

		// The buttons for reading signs and talking to helpers stay hidden until the hero touches
		// a sign or helper.
		camController.setDefaultZoom(1.4f);

		contBottom = new Group();		
		contBottom.setWidth(getWidth());
		addOverlayChild(contBottom);

		// The virtual buttons are sized to about 10 mm on the physical screen, converted to
		// overlay units by mmToPx.
		float btnSize= mmToPx(10);

		joyStick = new JoyStick(btnSize);
		contBottom.addActor(joyStick);
		joyStick.setPosition(15,15);

		jumpBtn = new CButton(new Image(benworld.atlas.findRegion("jump_btn")),
				new Image(benworld.atlas.findRegion("jump_btn_down")),btnSize);				
		contBottom.addActor(jumpBtn);		
		jumpBtn.setSize(joyStick.getHeight(),joyStick.getHeight());
		// The jump button sits two button widths from the right edge. The fruit button and its
		// empty placeholder image share a spot just above it, and updateNumFruits shows exactly
		// one of the two.
		jumpBtn.setX(getWidth() - jumpBtn.getWidth()*2 );
		jumpBtn.setY(joyStick.getY()-3);

		img_fruit_dot = new Image(benworld.atlas.findRegion("fruit_dot"));
		fruitBtn = new CButton(new Image(benworld.atlas.findRegion("fruit_btn")),
				new Image(benworld.atlas.findRegion("fruit_btn_down")),btnSize);				


		contBottom.addActor(img_fruit_dot);
		contBottom.addActor(fruitBtn);

		img_fruit_dot.setSize(joyStick.getHeight(),joyStick.getHeight());
		fruitBtn.setSize(joyStick.getHeight(),joyStick.getHeight());
		img_fruit_dot.setX(getWidth() - fruitBtn.getWidth() - fruitBtn.getWidth()/8);
		img_fruit_dot.setY(jumpBtn.getY()+jumpBtn.getHeight() + jumpBtn.getHeight()*0.08f);

		fruitBtn.setPosition(img_fruit_dot.getX(), img_fruit_dot.getY());		
		fruitBtn.setVisible(false);
        
		// The bottom controls are still built and read by moveHero when hidden, so keyboard play
		// works either way.
		if(!benworld.showVirtualButton){
			contBottom.setVisible(false);
		}

		// The panels start off-screen and slide in one second later, when onDelayCall receives
		// "show_panels".
		hidePanels(false);		
		delayCall("show_panels",1);
		
		updateNumFruits();		
	    updateHealthBox();        

		// With no coins required the gate opens right away; otherwise heroGetCoin opens it when
		// the count is reached.
		if(numCoinsToFinish == 0 && !finish.isOpen()){
			finish.setOpen();
			Gdx.app.log("Level","finish gate opened");		
		}
	}

	/**
	 * Coins are also kept in the coins list so update can hit-test them against the hero every
	 * frame, apart from the collision callback.
	 */
	private void addCoin(Coin coin) {
		addEntity(coin);	
		coins.add(coin);
	}

	/**
	 * Fades a black overlay to full opacity over 0.5 s, while the COMPLETED code is sent from
	 * onDelayCall at the same moment. A 2×2 black pixmap is turned into a texture and stretched to
	 * the screen; the pixmap can be disposed once the texture exists.
	 */
	private void backToList() {

		delayCall("completed",0.5f);

		Pixmap pixmap = new Pixmap(2,2, Pixmap.Format.RGBA8888);
		pixmap.setColor(0, 0, 0, 1);
		pixmap.fillRectangle(0, 0, 2, 2);
		Image fadeLayer = new Image(new Texture(pixmap));
		fadeLayer.setSize(getWidth(), getHeight());
		pixmap.dispose();	

		fadeLayer.setColor(1, 1, 1, 0);
		addOverlayChild(fadeLayer);

		fadeLayer.addAction(Actions.alpha(1,0.5f));


	}
	/**
	 * Loads the map with mipmapped textures and sizes the level as tiles times tile pixels, e.g.
	 * 120 tiles × 32 px gives a width of 3840. Each layer is wrapped in a TileLayer. A layer that
	 * has objects only produces entities and is not drawn itself; a tile layer is added as a
	 * visible child. layerIndex counts every layer, so it stays in step with the map's own layer
	 * order.
	 */
	private void build() {
        this.addBackground(this.bg,true,true);
		Coin.removeReference(this);
		TiledMap map;
		TmxMapLoader.Parameters parameter = new TmxMapLoader.Parameters();
		parameter.generateMipMaps = true;
		parameter.textureMinFilter = Texture.TextureFilter.MipMapLinearNearest;
		parameter.textureMagFilter = Texture.TextureFilter.Linear;			
		TmxMapLoader mapLoader = new TmxMapLoader();
		map = mapLoader.load(tmxFile, parameter);

		MapProperties prop = map.getProperties();				

		mapWidth = prop.get("width",Integer.class);
		mapHeight = prop.get("height",Integer.class);
		tilePixelWidth = prop.get("tilewidth",Integer.class);
		tilePixelHeight = prop.get("tileheight",Integer.class);

		levelWidth = mapWidth * tilePixelWidth;
		levelHeight = mapHeight * tilePixelHeight;

		int layerIndex=0;
		totalCoins=0;
		for(MapLayer layer : map.getLayers()){
			TileLayer tLayer = new TileLayer(camera, map, layerIndex, stage.getBatch());		    				
			// Bringing the hero forward after each object layer keeps it drawn above the entities
			// that later object layers add.
			if(tLayer.getObjects()!=null){
				createObjects(tLayer.getObjects());

				// Moving the hero to the end of its parent's actors draws it over the actors added
				// so far.
				if(hero!=null){
					hero.toFront();
				}
			}else{
				addChild(tLayer);
			}
			layerIndex++;
		}

		// A level without a hero or finish object cannot run, so loading fails hard here.
		if(hero == null){
			throw new Error("Hero not defined yet");
		}else if(finish == null){
			throw new Error("Finish not defined yet");
		}

		finish.setMinCoins(numCoinsToFinish);

		Gdx.app.log("Level", "total coins="+totalCoins);
		Gdx.app.log("Level", "coins required="+numCoinsToFinish);

		// Enemies get the hero only after every layer is read, because the hero may be defined in
		// a later layer than the enemies.
		for (Entity entity : getEntityList()) {
			if(entity instanceof Enemy){
				((Enemy)entity).setHero(hero);
			}
		}
		
		createBoundaryWall();


	}

	/**
	 * The fruit is removed with hit effects (debris, smoke, sound) after the enemy has taken the
	 * hit.
	 */
	private void bulletHitEnemy(Fruit fruit, Enemy enemy) {
		enemy.attackedByBullet(fruit);
		removeFruit(fruit);		
	}

	/**
	 * Entity positions are centres, as everywhere in this class, so each 40-unit wall sits just
	 * outside the level: the left wall spans x −40..0, the right one levelWidth..levelWidth+40,
	 * the top one levelHeight..levelHeight+40. There is no bottom wall.
	 */
	private void createBoundaryWall() {
		Entity bWall;

		bWall = new Entity();
		bWall.setSize(40,  levelHeight);
		bWall.setPosition(-20,  levelHeight/2);
		addLand(bWall, true);

		bWall = new Entity();
		bWall.setSize(40,  levelHeight);
		bWall.setPosition(levelWidth+20,  levelHeight/2);
		addLand(bWall, true);
		rightWall = bWall;

		bWall = new Entity();
		bWall.setSize(levelWidth,  40);
		bWall.setPosition(levelWidth/2,  levelHeight+20);
		addLand(bWall, true);		
	}

	private void createCoin(Rectangle rect) {		
		Coin coin = new Coin(this);
		coin.setPosition(rect.x+rect.width/2, rect.y+rect.height/2);
		addCoin(coin);		

	}

	/**
	 * The elevator's own position is its first post. The optional "pos" property lists further
	 * posts as space-separated "dx,dy" tile offsets, each measured from the start and not from the
	 * previous post. For example, "0,3 5,3" with 32-px tiles and a start at (100,200) gives posts
	 * (100,200), (100,296) and (260,296).
	 */
	private void createElevator(Rectangle rect, MapObject object) {

		Elevator e = new Elevator();
		e.setPosition(rect.x+ rect.width/2, rect.y+ rect.height/2);
		addLand(e,false);
		// Set after addLand, which suggests addLand may reset it.
		e.edgeUpdateLimRatio = 4;
		e.addPost(e.getX(),e.getY());

		Vector2 pos = new Vector2();
		if(object.getProperties().get("pos")!=null){
			String str = object.getProperties().get("pos").toString();
			String[] posList = str.split(" ");
			for(int i=0;i<posList.length;i++){

				// offsets are given in tiles relative to the start position
				String[] s = posList[i].split(",");
				pos.x = Integer.parseInt(s[0]);
				pos.y = Integer.parseInt(s[1]);				
				pos.x = e.getX() + (pos.x*tilePixelWidth);
				pos.y = e.getY() + (pos.y*tilePixelHeight);
				e.addPost(pos);
			}
		}
		// ready is called only after every post has been added.
		e.ready();

	}

	/**
	 * The map's "type" chooses the family: type 1 with "level" 1–4 gives Enemy1..Enemy4, and type
	 * 2 gives the kungfu enemy, with an optional "air_attack" probability. Any other combination
	 * leaves enemy null, which is only logged, so that object is skipped. Missing "type" or
	 * non-numeric text throws while parsing.
	 */
	private void createEnemy(Rectangle rect, MapObject object) {
		int type;

		type = Integer.valueOf((String) object.getProperties().get("type"));
		int lev = 0;
		if(object.getProperties().get("level")!=null){
			lev= Integer.valueOf((String) object.getProperties().get("level"));
		}

		int jewelType = -1;
		if(object.getProperties().get("jewel_type")!=null){
			jewelType= Integer.valueOf((String) object.getProperties().get("jewel_type"));
		}
		Enemy enemy=null;

		if(type==1){
			if(lev==1){
				enemy=new Enemy1(this);
			}else if(lev==2){
				enemy=new Enemy2(this);
			}else if(lev==3){
				enemy=new Enemy3(this);

			}else if(lev==4){
				enemy=new Enemy4(this);
			}			
		}else if(type==2){
			enemy=new EnemyKungfu(this);
			if(object.getProperties().get("air_attack")!=null){
				float prob= Float.parseFloat((String)object.getProperties().get("air_attack"));
				((EnemyKungfu)enemy).setAirAttackAbility(prob);
			}
		}	

		if(enemy==null){
			System.err.println("ENEMY NULL");
		}else{
			addEntity(enemy);

			// The random 0–3 coins each enemy carries are added to totalCoins, so the completion
			// percentage counts coins that are only reachable by defeating enemies.
			int numCoinDrop = (int) (Math.random() * 4); // 0 - 3
			enemy.setNumCoins(numCoinDrop);
			this.totalCoins += numCoinDrop;

			enemy.setPosition(rect.x+rect.width/2,rect.y+rect.height/2);

			// A jewel is given to the enemy only if that type was not saved before, but
			// totalJewels counts it either way. The logged y is flipped to count tile rows from
			// the top of the map.
			if(jewelType != -1){		
				if(!oldJewelTypes.contains(jewelType, false)){
					enemy.setJewel(jewelType);	
					Gdx.app.log("Level","enemy at "+enemy.getX()/tilePixelWidth+" "+(mapHeight - enemy.getY()/tilePixelHeight)+" bring Jewel");
				}else{
					Gdx.app.log("Level","[taken] enemy at "+enemy.getX()/tilePixelWidth+" "+(mapHeight - enemy.getY()/tilePixelHeight)+" bring Jewel");
				}
				totalJewels++;			
			}
		}
	}

	private void createFinish(Rectangle rect) {
		finish = new Finish((int) rect.width);
		finish.setPosition(rect.x+rect.width/2, rect.y+rect.height/2);	
		addEntity(finish);

	}

	private void createFire(Rectangle rect) {
		Fire fire = new Fire(rect.width,rect.height);
		fire.setPosition(rect.x+rect.width/2, rect.y+rect.height/2);
		addEntity(fire);		
	}

	private void createFoodSource(Rectangle rect) {
		FoodSource foodSource = new FoodSource();
		addEntity(foodSource);
		foodSource.setPosition(rect.x+rect.width/2, rect.y+rect.height/2);

	}

	private void createFruitSource(Ellipse ellipse) {
		float x = ellipse.x + ellipse.width/2;
		float y = ellipse.y + ellipse.height/2;

		FruitSource fs = new FruitSource(ellipse.width/2);
		fs.setPosition(x, y);
		addEntity(fs);
	}

	private void createGai(Rectangle rect) {
		Gai gai = new Gai(rect.width,rect.height);
		gai.setPosition(rect.x+rect.width/2, rect.y+rect.height/2);	
		addEntity(gai);		
	}

	/**
	 * An unknown helper type is a hard error. A known helper is placed only when setupConversation
	 * returns a list, and the base version returns null, so helpers appear only in subclasses that
	 * override it.
	 */
	private void createHelper(Rectangle rect,String type, int id) {
		Helper helper = null;

		if(type.equals("kungfu")){
			helper = new HelperKungfu();
		}else if(type.equals("child")){
			helper = new HelperChild();
		}else{
			helper = null;
		}


		if(helper == null){
			throw new Error("HELPER NULL");
		} else{
			Array<Helper.Conversation> con = setupConversation(helper,id);

			if(con != null){
				helper.setConversation(con);

				helper.setPosition(rect.x+rect.width/2, rect.y+rect.height/2);	
				addEntity(helper);
			}
		}		


	}

	private void createHero(Rectangle rect) {
		hero = new Hero(this);
		hero.setPosition(rect.x + rect.width/2, rect.y + rect.height/2);
		addEntity(hero);

	}

	private void createHole(Rectangle rect) {
		Hole hole =  new Hole(rect.width,rect.height);
		hole.setPosition(rect.x+rect.width/2, rect.y+rect.height/2);
		addEntity(hole);
	}

	/**
	 * A jewel already saved for this level is only logged, not created, so it cannot be collected
	 * twice; the count still goes up.
	 */
	private void createJewel(Rectangle rect, int jewelType, boolean floating) {
		totalJewels++;
		if(oldJewelTypes.contains(jewelType, false)){
			Gdx.app.log("Level","[taken] put jewel at "+(rect.x+rect.width/2)/tilePixelWidth+" "+(mapHeight - ((rect.y+rect.height/2)/tilePixelHeight)));

		}else{

			Jewel jewel = new Jewel(jewelType);
			// A floating jewel ignores gravity and land, so it stays exactly where the map puts
			// it.
			if(floating){
				jewel.noGravity=true;
				jewel.noLandCollision=true;
			}
			addEntity(jewel);

			jewel.setPosition(rect.x+rect.width/2, rect.y+rect.height/2);

			Gdx.app.log("Level","put jewel at "+jewel.getX()/tilePixelWidth+" "+(mapHeight - (jewel.getY()/tilePixelHeight)));
		}

	}

	/**
	 * Unnamed rectangles become static solid land.
	 */
	private void createLand(Rectangle rect) {
		Entity landEntity = new Entity();
		landEntity.setSize(rect.width, rect.height);
		landEntity.setPosition(rect.x+rect.width/2, rect.y+rect.height/2);
		addLand(landEntity,true);		
	}

	/**
	 * The optional "id" property is stored as text and parsed; without it the id is 0, which is
	 * what createSign and createHelper receive. The class is compared exactly, so only plain
	 * rectangles and ellipses are handled, and other map object shapes are ignored.
	 */
	private void createObjects(MapObjects objList){
		for (MapObject object : objList){
			int oid;
			if(object.getProperties().get("id")!=null){
				String s = object.getProperties().get("id", String.class);
				oid = Integer.valueOf(s);
			}else{
				oid=0;				
			}

			if(object.getClass()==RectangleMapObject.class){
				Rectangle rect = ((RectangleMapObject)object).getRectangle();
				// Each name picks one factory. A name not listed falls to createOtherObject, which
				// does nothing unless a subclass overrides it.
				if(object.getName()==null){
					createLand(rect);
				}else if(object.getName().equals("hero")){

					createHero(rect);
				}else if(object.getName().equals("coin")){
					// totalCoins is incremented here and not in createCoin, because coins dropped
					// by enemies are counted in createEnemy instead.
					createCoin(rect);
					totalCoins ++;
				}else if(object.getName().equals("enemy")){
					createEnemy(rect,object);
				}else if(object.getName().equals("food_source")){
					createFoodSource(rect);
				}else if(object.getName().equals("sign")){				
					createSign(rect,oid);				
				}else if(object.getName().equals("water")){
					createWater(rect);
				}else if(object.getName().equals("jewel")){	
					boolean floating = false;
					if(object.getProperties().get("floating")!=null){

						// Only a "floating" value of exactly 1 turns floating on.
						if(Integer.valueOf((String) object.getProperties().get("floating"))==1){
							floating=true;
						}
					}
					createJewel(rect,Integer.valueOf((String) object.getProperties().get("type")),floating);
				}else if(object.getName().equals("finish")){
					createFinish(rect);
				}else if(object.getName().equals("helper")){
					createHelper(rect,(String)object.getProperties().get("type"),oid);
				}else if(object.getName().equals("fire")){
					createFire(rect);
				}else if(object.getName().equals("hole")){
					createHole(rect);
				}else if(object.getName().equals("gai")){
					createGai(rect);
				}else if(object.getName().equals("elevator")){
					createElevator(rect,object);
				}else{
					createOtherObject(rect,object);
				}

			}else if(object.getClass()==EllipseMapObject.class){
				Ellipse ellipse = ((EllipseMapObject)object).getEllipse();

				// The only ellipse object handled is "fruit_source"; its width/2 becomes the
				// source's radius argument.
				if(object.getName()!=null){

					if(object.getName().equals("fruit_source")){

						createFruitSource(ellipse);
					}
				}

			}
		}
	}

	// hook for level-specific map objects not handled here
	protected void createOtherObject(Rectangle rec,MapObject mObject){

	}

	private void createWater(Rectangle rect) {
		Water water= new Water(rect.width,rect.height);		
		water.setPosition(rect.x+rect.width/2, rect.y+rect.height/2);
		water.create();
		addEntity(water);
	}

	/**
	 * An enemy counts as in water only when its centre is at least 20 units below the water's top,
	 * so touching the surface edge does nothing.
	 */
	private void enemyInWater(Enemy enemy, Water water) {

		if(enemy.getY() + 20 <= water.getTop()){
			enemy.setInWater();
			water.createBubble(enemy.pos);
		}

	}

	/**
	 * Each enemy turns around only if it is walking toward the other, so two enemies that meet
	 * walk apart. For example, first at x=100 moving right and second at 150 moving left: both
	 * flip.
	 */
	private void enemyMeetEnemy(Enemy first, Enemy second) {
		if(first.isMoveRight && first.getX() < second.getX()) first.flip();
		if(first.isMoveRight==false && first.getX() > second.getX()) first.flip();
		if(second.isMoveRight && second.getX() < first.getX()) second.flip();
		if(second.isMoveRight==false && second.getX() > first.getX()) second.flip();	
	}

	/**
	 * An enemy whose centre lies within the fire's horizontal span burns. One that only touches
	 * the fire's side turns around when it is on the ground and walking toward the fire's centre;
	 * in the air it keeps going.
	 */
	private void enemyTouchFire(Enemy enemy, Fire fire) {
		if(enemy.getX() < fire.getRight() && enemy.getX() > fire.getLeft()){
			enemy.burn();
		}else{
			if(enemy.isInAir()){

			}else{
				if(enemy.isMoveRight && enemy.getX() < fire.getX()){
					enemy.flip();
				}else if(enemy.isMoveRight==false && enemy.getX() > fire.getX()){
					enemy.flip();
				}
			}
		}

	}

	/**
	 * Reached from the pause dialog's "exit" message; it sends COMPLETED straight away, without
	 * saveGameResult or the fade used by backToList.
	 */
	private void exitLevel() {
		call(COMPLETED);
		call(SHOW_FULL_HOUSE_ADS);

	}
	private void heroFoundSign(Sign entity) {
		// While the read button is visible, touching another sign does not replace curSign.
		if(readBtn.isVisible()==false && entity.isAvailable()){
			curSign = entity;
			readBtn.setVisible(true);			
			entity.meetHero(hero,readBtn);
		}				
	}
	/**
	 * The coin is removed both as an entity and from the coins list. The pickup effect comes from
	 * a pool and goes back to it through removeCoinPick.
	 */
	private void heroGetCoin(Coin coin) {
		removeCoin(coin);
		CoinPick coinPick = poolCoinPick.obtain();
		coinPick.setPosition(coin.getX(),coin.getY());		
		addEntity(coinPick);

		numCoins++;
		coinBox.update(numCoins);
		// The >= test means extra coins beyond the requirement change nothing once the gate is
		// open.
		if(numCoins >= numCoinsToFinish && !finish.isOpen()){
			finish.setOpen();
			Gdx.app.log("Level","finish gate opened");
		}

		benworld.media.playSound("coin");		
	}

	private void heroGetFood(FoodSource foodSource) {
		if(foodSource.isAvailable){
			foodSource.harverst();
			hero.addHealth(foodSource.health);
			updateHealthBox();
			benworld.media.playSound("eat");
		}

	}

	/**
	 * The type is recorded in newJewelTypes so saveGameResult stores it when the level is
	 * finished.
	 */
	private void heroGetJewel(Jewel jewel) {		
		removeEntity(jewel);

		newJewelTypes.add(jewel.getType());
		jewelsBox.addJewel(jewel.getType());
		benworld.media.playSound("jewel");
	}

	private void heroHitObject(Entity entity) {

		if(entity instanceof Coin){
			heroGetCoin((Coin) entity);
			return ;
		}else if(entity instanceof Enemy){
			Enemy enemy = (Enemy) entity;
			// Contacts involving a dead hero or dead enemy are ignored.
			if(enemy.hasDie || hero.hasDie) return ;

			// Stomp rule: the hero's bottom is above the enemy's centre, the hero is falling (v.y
			// < 0) and the enemy is not attacking. If the hero is above but rising, or the enemy
			// is attacking, nothing happens; only contact from below the centre hurts the hero.
			if(hero.getBottom() > enemy.getY()){ // hero is above the enemy's center
				if(enemy.isAttacking() || hero.v.y >= 0) return ; // hero not falling

				hero.stepEnemy();
				enemy.attackedByHero();

				return ;
			}else{
				// hero get attack
				if(hero.immune) return ;

				enemy.attackHero();
				hero.hitByEnemy(enemy);
				updateHealthBox();

				return ;
			}

		}else if(entity instanceof FruitSource){

			// Harvested fruits become ammunition: they raise numFruits, which requestFruit spends
			// and updateNumFruits shows.
			int n = ((FruitSource) entity).harvestFruits();
			if(n>0){
				numFruits += n;
				updateNumFruits();
				FruitPick fp = new FruitPick(this, n);
				fp.setPosition(entity.getX(), entity.getTop());
				addEntity(fp);
				benworld.media.playSound("harvest");
			}

		}else if(entity instanceof FoodSource){			
			heroGetFood((FoodSource) entity);

		}else if(entity instanceof Sign){		
			heroFoundSign((Sign) entity);				

		}else if(entity instanceof Water){ 
			heroInWater((Water) entity);

		}else if(entity instanceof Jewel){
			heroGetJewel((Jewel) entity);

		}else if(entity==finish){
			// Touching a closed gate only shows its message; finishLevel ignores every call after
			// the first.
			if(finish.isOpen()){
				finishLevel();
			}else{
				finish.showMessage();
			}
		}else if(entity instanceof Helper){
			heroMeetHelper((Helper) entity);
		}else if(entity instanceof Fire){
			hero.touchFire((Fire)entity);
			updateHealthBox();			
		}else if(entity instanceof Hole){
			hero.touchHole((Hole)entity);
			updateHealthBox();
		}else if (entity instanceof Gai){
			hero.touchGai((Gai)entity);
			updateHealthBox();
		}
	}

	private void heroInWater(Water water) {
		// Same 20-unit depth rule as enemyInWater, and never once the hero has died.
		if(hero.getY() + 20 <= water.getTop() && !hero.hasDie){
			hero.setInWater(water);
			water.createBubble(hero.pos);
		}

	}

	private void heroMeetHelper(Helper entity) {
		if(entity.isAvailable()){
			curHelper = entity;

			entity.meetHero(hero, talkBtn);

			talkBtn.setVisible(true);
		}
	}

	/**
	 * Off-screen means 20 units above the top for the top bar, and below the bottom by twice the
	 * joystick height plus its margin for the controls; the animated form slides there over 0.4 s.
	 */
	private void hidePanels(boolean animate){
		if(animate){			
			contTop.addAction(Actions.moveTo(contTop.getX(), getHeight() + 20, 0.4f,Interpolation.fade));
			contBottom.addAction(Actions.moveTo(contTop.getX(), -(joyStick.getHeight()*2) - joyStick.getY(), 0.4f,Interpolation.fade));
		}else{
			contTop.setY(getHeight() + 20);
			contBottom.setY(-(joyStick.getHeight()*2) - joyStick.getY());
		}
	}

	/**
	 * Does not resume the world itself; the SignRead close callback in showReadScreen resumes
	 * right after calling this.
	 */
	private void hideReadScreen() {
		removeOverlayChild(curSign.signRead);		
		readBtn.setVisible(false);
		call(HERO_CLOSE_SIGN);
	}
	/**
	 * Closes what showTalkScreen opened, including resuming the world it paused.
	 */
	private void hideTalkScreen() {

		talkBtn.setVisible(false);
		removeOverlayChild(talkScreen);
		resumeWorld();

		call(HERO_STOP_TALKING);
	}
	/**
	 * Converts physical millimetres to overlay units. The physical pixel count is divided by the
	 * viewport's scale, taken from whichever screen side limits the fit. For example, 10 mm at 160
	 * px/cm on a 1920×1080 screen with an 800×480 app: 1.78 > 1.67, so s = 1080/480 = 2.25 and the
	 * result is (int)(160/2.25) = 71.
	 */
	private int mmToPx(float mm){
		float cm = (float) (mm*0.1);			
		float ppc = Gdx.graphics.getPpcX(); 
		Viewport vp = overlay.getViewport();
		float screenWidth = vp.getScreenWidth();
		float screenHeight = vp.getScreenHeight();		
		float aw = StageGame.appWidth;
		float ah = StageGame.appHeight;		
		float s;

		if((screenWidth/screenHeight)>(aw/ah)){
			s = screenHeight / ah;
		}else{
			s = screenWidth / aw;
		}						
		
		return (int) (ppc * cm / s);
	}
	/**
	 * Keyboard flags and virtual buttons are ORed, so either input drives the hero. The hero
	 * receives the held state every frame, not key events.
	 */
	private void moveHero() {
		// check keypressed, and joystick
		boolean right=false;
		boolean left=false;
		boolean jump= false;
		boolean fire= false;

		if(keyRight ||joyStick.isRight()){right=true;}
		if(keyLeft || joyStick.isLeft()){left=true;}			
		if(keyJump ||jumpBtn.isPressed()){jump=true;}
		if(keyFire ||fruitBtn.isPressed()){fire=true;}

		hero.dir(right, left, jump, fire);


	}

	/**
	 * Same fade as backToList, but ends with the "next_level" tag.
	 */
	private void nextLevel() {

		delayCall("next_level",0.5f);


		Pixmap pixmap = new Pixmap(2,2, Pixmap.Format.RGBA8888);
		pixmap.setColor(0, 0, 0, 1);
		pixmap.fillRectangle(0, 0, 2, 2);
		Image fadeLayer = new Image(new Texture(pixmap));
		fadeLayer.setSize(getWidth(), getHeight());
		pixmap.dispose();	

		fadeLayer.setColor(1, 1, 1, 0);
		addOverlayChild(fadeLayer);

		fadeLayer.addAction(Actions.alpha(1,0.5f));

	}
	/**
	 * Pauses the world every time. Only instantPause opens the dialog (the P key passes false),
	 * and an existing dialog is never duplicated. ON_PAUSED is sent in both cases.
	 */
	private void pauseLevel(boolean instantPause) {
		pauseWorld();

		if(instantPause && dialog==null){
			dialog = new PauseDialog(504, 316);
			addOverlayChild(dialog);
			centerActorXY(dialog);
			dialog.addListener(new MessageListener(){

				@Override
				protected void receivedMessage(String message) {
					if(message.equals("resume")){
						resumeLevel();						
					}else if(message.equals("exit")){
						exitLevel();
					}				
				}});
		}

		call(ON_PAUSED);		
	}
	private void removeCoin(Coin coin) {
		removeEntity(coin);		
		coins.removeValue(coin, true);

	}	
	/**
	 * Same fade as backToList; after 0.5 s onDelayCall sends RESTART_LEVEL.
	 */
	private void restartLevel() {
		// fade out
		delayCall("restart_level",0.5f);


		Pixmap pixmap = new Pixmap(2,2, Pixmap.Format.RGBA8888);
		pixmap.setColor(0, 0, 0, 1);
		pixmap.fillRectangle(0, 0, 2, 2);
		Image fadeLayer = new Image(new Texture(pixmap));
		fadeLayer.setSize(getWidth(), getHeight());
		pixmap.dispose();	

		fadeLayer.setColor(1, 1, 1, 0);
		addOverlayChild(fadeLayer);

		fadeLayer.addAction(Actions.alpha(1,0.5f));		
	}

	/**
	 * Removing and nulling the dialog lets the next pauseLevel(true) build a fresh one.
	 */
	private void resumeLevel() {
		resumeWorld();
		if(dialog!=null){
			dialog.remove();
			dialog = null;
		}

		call(ON_RESUMED);
	}

	/**
	 * Slides the panels back to the positions saved at construction (contTopY for the top bar, 0
	 * for the controls).
	 */
	private void showPanels(boolean animate){
		if(animate){
			contTop.addAction(Actions.moveTo(contTop.getX(), contTopY, 0.4f,Interpolation.fade));
			contBottom.addAction(Actions.moveTo(contTop.getX(), 0, 0.4f,Interpolation.fade));
		}else{
			contTop.setY(contTopY);
			contBottom.setY(0);
		}
	}
	/**
	 * The world stays paused while the sign is open; closing it calls hideReadScreen and then
	 * resumes.
	 */
	private void showReadScreen() {
		pauseWorld();
		SignRead signread = new SignRead(curSign, new SignRead.SignReadListener(){
			@Override
			public void onClosed() {

				hideReadScreen();
				resumeWorld();					
			}});

		signread.setSize(getWidth(), getHeight());
		signread.create();
		addOverlayChild(signread);

		call(HERO_READ_SIGN);
	}
	/**
	 * curHelper is the last helper passed to heroMeetHelper; the talk button is hidden at once so
	 * it cannot be pressed twice.
	 */
	private void showTalkScreen() {
		pauseWorld();

		talkBtn.setVisible(false);
		talkScreen = new TalkScreen(curHelper, getWidth(), getHeight(),new TalkScreen.Listener(){
			@Override
			public void onFinished() {
				hideTalkScreen();				
			}
		});
		addOverlayChild(talkScreen);

		call(HERO_TALKING);
	}
	private void updateHealthBox() {
		healthBox.update(hero.getHealthRatio());		
	}
	/**
	 * Exactly one of fruit button and placeholder dot is visible, so the fire control disappears
	 * when ammunition runs out.
	 */
	private void updateNumFruits() {
		bulletBox.update(numFruits);		
		if(numFruits>0){			
			fruitBtn.setVisible(true);
			img_fruit_dot.setVisible(false);
		}else{
			fruitBtn.setVisible(false);
			img_fruit_dot.setVisible(true);
		}
	}
	public void addBullet(Fruit bullet) {
		addEntity(bullet);
	}

	// override to set the sign text of a level
	protected void setupSign(Sign sign,int id){
		
	}
	/**
	 * setupSign runs before the size and position are set, so a subclass only needs to fill in
	 * content by id.
	 */
	protected void createSign(Rectangle rect,int id){
		Sign s = new Sign();		
		setupSign(s,id);
		s.setSize(rect.width, rect.height);
		addEntity(s);
		
		s.setPosition(rect.x + rect.width/2, rect.y+rect.height/2);
	}
	@Override
	protected void doAfterPause(String param) {

		if(param.equals("get_jewel")){

		}
	}

	/**
	 * Sets state first so the hero listener and key handling see FINISH. The right wall is removed
	 * so the hero can leave the screen, the panels hide, and the save and result screen follow
	 * after 3 s through "finish_level".
	 */
	protected boolean finishLevel(){
		// ignore repeated calls once the level is finished
		if(state == FINISH) {
			return false;
		}

		state = FINISH;
		hero.onLevelFinished();
		removeLand(rightWall);

		hidePanels(true);

		delayCall("finish_level",3);

		call(SHOW_RESULT);	

		return true;
	}

	/**
	 * Captures coins, fruits and hero data; setData puts them back onto a level.
	 */
	public LevelData getData(){

		LevelData d  = new LevelData();

		d.coins = numCoins;
		d.fruits = numFruits;
		d.heroData = hero.getData();

		return d;
	}

	public Hero getHero() {
		return hero;
	}

	public int getLevelId() {

		return levelId;
	}

	public SubLevel getSubLevel() {
		return subLevel;
	}

	protected void init() {	
	}

	/**
	 * D and A move, / jumps and . fires; these only set flags that moveHero reads each frame. P
	 * toggles pause without a dialog, but it still ends in the last else and returns false.
	 */
	@Override
	public boolean keyDown(int keycode) {
		boolean result = true;

		if(keycode == Keys.D){
			keyRight=true;
		}else if(keycode == Keys.A){
			keyLeft=true;
		}else if(keycode == Keys.SLASH){
			keyJump=true;
		}else if(keycode == Keys.PERIOD){
			keyFire=true;
		}else{

			if(keycode == Keys.P){

				// resumeLevel also removes a dialog, so P closes an Escape-opened pause dialog as
				// well.
				if(this.isPaused()){
					resumeLevel();
				}else{
					pauseLevel(false);					
				}
			}
			// From the finish (before its result screen) or a failure screen on, the key is not
			// consumed (returns false), so it is left to other handlers.
			if(keycode == Keys.BACK || keycode==Keys.ESCAPE){
				// check if level don't already show result
				if(isPaused()){
					if(this.isCompleted() || this.isFailed()){
						result = false;
					}else{
						resumeLevel();
					}					
				}else{
					// check if level don't already show result or walk to it (an Exit would skip the save)
					if(this.isCompleted() || this.isFailed() || state == FINISH){
						result = false;
					}else{
						pauseLevel(true);
					}					
				}
			}else{
				result = false;
			}
		}

		return result;
	}

	@Override
	public boolean keyUp(int keycode) {
		boolean result = true;

		if(keycode == Keys.D){
			keyRight=false;
		}else if(keycode == Keys.A){
			keyLeft=false;
		}else if(keycode == Keys.SLASH){
			keyJump=false;
		}else if(keycode == Keys.PERIOD){
			keyFire=false;
		}else{
			result = super.keyUp(keycode);
		}

		return result;
	}

	/**
	 * Any contact with the hero goes to heroHitObject whichever side it is on. Other pairs are
	 * first checked with the enemy as first entity, returning once handled, and then with the
	 * enemy as second. A pair of two enemies is therefore handled once.
	 */
	@Override
	protected void onCollide(Entity first, Entity second, float depth) {

		if(first==hero){
			heroHitObject(second);
		}else if(second==hero){
			heroHitObject(first);
		}else{

			if(first instanceof Enemy){
				if(second instanceof Fruit){
					bulletHitEnemy((Fruit)second,(Enemy)first);
					return;
				}else if(second instanceof Water){			
					enemyInWater((Enemy)first,(Water)second);
					return;
				}else if(second instanceof Enemy){			
					enemyMeetEnemy((Enemy)first,(Enemy)second);
					return;
				}else if(second instanceof Fire){
					enemyTouchFire((Enemy)first,(Fire)second);
					return;
				}
			}

			if(second instanceof Enemy){
				if(first instanceof Fruit){
					bulletHitEnemy((Fruit)first,(Enemy)second);
				}else if(first instanceof Water){			
					enemyInWater((Enemy)second,(Water)first);
				}else if(first instanceof Enemy){			
					enemyMeetEnemy((Enemy)second,(Enemy)first);
				}else if(first instanceof Fire){
					enemyTouchFire((Enemy)second,(Fire)first);
				}
			}
		}

	}
	/**
	 * Receives the tags scheduled through delayCall, once each delay has passed.
	 */
	@Override	
	protected void onDelayCall(String param) {

		if(param.equals("show_panels")){
			showPanels(true);
		}else if(param.equals("finish_level")){
			// The save happens before the result screen is built, so the completed flag and the
			// result screen reflect data that is already stored.
			saveGameResult();
			delayCall("show_full_admob",1.8f);
			showCompletedResult();
			this.setCompleted(true);
		}else if(param.equals("completed")){
			call(COMPLETED);		
		}else if(param.equals("restart_level")){
			call(RESTART_LEVEL);
			this.setFailed(false);
			this.setCompleted(false);
		}else if(param.equals("next_level")){
			call(NEXT_LEVEL);
			this.setCompleted(false);
		}else if(param.equals("hero_die")){
			// show game over
			final LevelFailed gameover = new LevelFailed(getWidth(),getHeight());
			// The game-over overlay offers menu or replay; the world is paused under it, and the
			// failed flag lets keyDown pass the Back and Escape keys on.
			delayCall("show_full_admob",0.2f);
			addOverlayChild(gameover);
			gameover.addListener(new MessageListener(){
				@Override
				protected void receivedMessage(String msg) {
					if(msg.equals("menu")){
						backToList();		
					}else if(msg.equals("replay")){
						restartLevel();
					}
				}}
					);

			pauseWorld();
			call(ON_FAILED);
			this.setFailed(true);
		}else if(param.endsWith("show_full_admob")){   			
			call(SHOW_FULL);
		}
		else if(param.endsWith("show_full_admob_house")){

			delayCall("show_full_admob_house",0.1f);
		}
	}

	/**
	 * An application pause during play opens the pause dialog; after finishing or dying only the
	 * base pause runs.
	 */
	@Override
	public void pause() {

		if(state==PLAY)
			pauseLevel(true);

		super.pause();
	}

	/**
	 * Jewel types saved for this level id in earlier runs; getLevelId needs levelId already set by
	 * init.
	 */
	protected void readOldData() {

		oldJewelTypes = benworld.data.getJewels(getLevelId());
	}

	// remove coin pickup object
	public void removeCoinPick(CoinPick co){
		// Every CoinPick taken from the pool in heroGetCoin must come back here.
		poolCoinPick.free(co);
		removeEntity(co);

	}

	public void removeDebris(BulletDebris debris){
		removeEntity(debris);
	}

	/**
	 * Seven smoke puffs appear within ±10 units of the enemy. Its carried coins are scattered and
	 * added through addCoin, so update can collect them. A carried jewel pops up with a vertical
	 * speed of 100.
	 */
	public void removeEnemy(Enemy enemy) {
		removeEntity(enemy);

		// create smoke
		for(int i=7; i>0; i--){
			Smoke smoke = poolSmoke.obtain();
			smoke.setMode(1);
			addEntity(smoke);
			smoke.setPosition(enemy.getX(),enemy.getY());
			smoke.moveBy(( (float) Math.random() * 20 ) - 10, ( (float) Math.random() * 20 ) -10);
		}

		// create dropped coins
		Array<Coin> droppedCoins = enemy.getCoins();
		for (int i = 0; i < droppedCoins.size; i++) {
			Coin curCoin = droppedCoins.get(i);
			curCoin.setPosition(enemy.getX(), enemy.getY());
			curCoin.setDynamic();
			curCoin.moveBy(( (float) Math.random() * 20 ) - 10, ( (float) Math.random() * 20 ) -10);
			// setVDeg receives 300 and a random value in [0, 180).
			curCoin.setVDeg(300, (float) (180 * Math.random()));
			addCoin(curCoin);
		}

		int jewelType = enemy.getJewelType();
		if(jewelType!= -1){
			Jewel jewel = new Jewel(jewelType);	
			jewel.setPosition(enemy.getX(), enemy.getY());
			jewel.setVY(100);
			addEntity(jewel);
		}
		// make sound
		benworld.media.playSound("explosion");
	}

	// remove fruit and emit hit effects
	public void removeFruit(Fruit fruit){
		removeFruit(fruit, true);
	}	

	// hit: emit debris, smoke and hit sound
	public void removeFruit(Fruit fruit,boolean hit){
		// The fruit goes back to its pool; with hit, four debris pieces, four smoke puffs and a
		// sound follow at its position.
		poolFruit.free(fruit);
		removeEntity(fruit);

		if(hit){
			for(int i=4; i>0; i--){
				BulletDebris debris = poolDebris.obtain();
				addEntity(debris);
				debris.setPosition(fruit.getX(),fruit.getY());
			}

			for(int i=4; i>0; i--){
				Smoke smoke = poolSmoke.obtain();
				smoke.setMode(0);
				addEntity(smoke);
				smoke.setPosition(fruit.getX(),fruit.getY());
				smoke.moveBy(( (float) Math.random() * 20 ) - 10, ( (float) Math.random() * 20 ) -10);
			}
			benworld.media.playSound("hit1");
		}

	}

	public void removeSmoke(Smoke smoke) {
		poolSmoke.free(smoke);
		removeEntity(smoke);		
	}

	// check if can fire a bullet
	// decrease numFruit if can
	// return bullet entity if can
	public Fruit requestFruit(){
		// Returns null at zero ammunition; otherwise a pooled fruit, which the caller adds to the
		// world, for example through addBullet.
		if(numFruits == 0){
			return null;
		}else{
			this.numFruits--;
			updateNumFruits();

			return poolFruit.obtain();
		}		
	}

	// child might want to override this to save additional data
	// dont forget call super()
	protected void saveGameResult(){

		// After this, newJewelTypes holds every collected type, old and new, and the result screen
		// later receives it in that merged form.
		newJewelTypes.addAll(oldJewelTypes);

		// percent of collected coins over the coins existing in the level, never lower than the saved one
		int percent = (int) (((float)numCoins/totalCoins)*100);
		// For example, 12 of 40 coins gives 30, and a saved 45 keeps 45. If totalCoins is 0, 0/0
		// is NaN and casts to 0, while n/0 gives infinity, which casts to the int maximum and is
		// clamped to 100.
		if(percent>100) percent = 100;

		int oldPercent = benworld.data.getCoinPerc(getLevelId());
		if(percent < oldPercent) percent=oldPercent;

		// playTime is in seconds, truncated to a whole number.
		benworld.data.saveLevelData(getLevelId(),newJewelTypes,percent, (int) playTime );			

		benworld.data.setLevelProgress(getLevelId());
	}


	// restores resources and hero status
	public void setData(LevelData data) {
		// Restores the carried values and refreshes every HUD display that shows them.
		numCoins=data.coins;
		numFruits=data.fruits;

		hero.setData(data.heroData);

		coinBox.update(numCoins);
		updateNumFruits();

		updateHealthBox();

		hero.updateAbility();	
		Coin.recreateReference(this);
	}

	public void setHero(Hero hero) {
		this.hero = hero;
	}

	// return null by default
	protected Array<Helper.Conversation> setupConversation(Helper helper,int id){
		
		// Subclasses return the conversation for the given helper id; null leaves that helper out
		// of the level.
		return null;
	}

	/**
	 * The world is paused under the result screen, whose buttons lead to backToList, nextLevel or
	 * restartLevel.
	 */
	protected void showCompletedResult(){
		LevelCompleted levelCompleted = new LevelCompleted(numCoins, totalCoins, oldJewelTypes,newJewelTypes);
		levelCompleted.setSize(getWidth(), getHeight());
		levelCompleted.create();
		this.addOverlayChild(levelCompleted);
		levelCompleted.addListener(new MessageListener(){
			@Override
			protected void receivedMessage(String msg) {
				if(msg.equals("done")){
					backToList();
				}else if(msg.equals("next")){
					nextLevel();
				}else if(msg.equals("replay")){
					restartLevel();
				}
			}});
		pauseWorld();
	}



	// stores the sub level and notifies START_SUB_LEVEL
	protected void startSubLevel(SubLevel s) {
		// subLevel is set before the notice, so a listener reading getSubLevel sees the new value.
		this.subLevel = s;
		call(START_SUB_LEVEL);
	}

	@Override	
	protected void update(float dt) {

		super.update(dt);					
		// The camera is truncated to whole units after the base update moves it.
		camController.camera.position.x=(int)camController.camera.position.x;
		camController.camera.position.y=(int)camController.camera.position.y;

		// Time, movement, coin pickup and the breath meter only advance in PLAY; once the hero
		// dies or the level finishes, the hero gets no more input.
		if(state==PLAY){

			playTime += dt;
			moveHero();

			// A coin with skipUpdate set is not collected by this check.
			for(int i=0;i<coins.size;i++){
				if(coins.get(i).skipUpdate==false && hero.hitTestEntity(coins.get(i))){
					heroGetCoin(coins.get(i));
				}
			}

			if(hero.isInWater()){
				bMeter.setVisible(true);				
				bMeter.update(hero.getInWaterBreath());
				// The breath meter follows the hero, 70 overlay units below its feet, converted
				// from stage to overlay coordinates.
				bMeter.setY(getStageToOverlayY(hero.getBottom()) - 70);
			}else{
				bMeter.setVisible(false);
			}		
		}else if(state==FINISH){

		}
	}
	/**
	 * Starts in PLAY; finishLevel sets FINISH and the hero's "die" message sets HERO_DIE, and
	 * nothing shown here sets it back.
	 */
	private int state = PLAY;
	private ImageButton readBtn, talkBtn,exitBtn;
	protected int numCoins=0;
	protected int numFruits=0;

	/**
	 * Loaded by readOldData from the saved data for this level id.
	 */
	private Array<Integer> oldJewelTypes = new Array<Integer>();
	private Array<Coin> coins = new Array<Coin>();
	private JoyStick joyStick;
	private CButton jumpBtn;

	private CButton fruitBtn;
	private Image img_fruit_dot;

	private boolean keyRight,keyLeft,keyJump,keyFire;
	/**
	 * Reacts to messages from the hero. Death is handled once, with the game-over screen 2 s
	 * later, and the out-of-water notices are not sent once the level is finished.
	 */
	private MessageListener heroListener = new MessageListener(){

		@Override
		protected void receivedMessage(String msg) {
			if(msg.equals("die")){
				if(state!=HERO_DIE){
					state = HERO_DIE;
					delayCall("hero_die",2);
				}
			}else if(msg.equals("in_water")){
				call(HERO_IN_WATER);
			}else if(msg.equals("out_water")){

				if(state==FINISH){
					// no notice once the level is finished
				}else{
					call(HERO_OUT_WATER);
				}

			}else if(msg.equals("out_water2")){
				if(state==FINISH){
					// no notice once the level is finished
				}else{
					call(HERO_OUT_WATER2);
				}

			}

		}};

		private int levelWidth;
		private int levelHeight;
		private CoinBox coinBox;
		private Helper curHelper;

		protected JewelsBox jewelsBox;
		private Group contTop;
		private Group contBottom;
		/**
		 * Resting Y of the top bar, the target used by showPanels.
		 */
		private float contTopY;

		/**
		 * Pooled effects are handed back in removeCoinPick, removeFruit and removeSmoke.
		 */
		private Pool<CoinPick> poolCoinPick = new Pool<CoinPick>(){

			@Override
			protected CoinPick newObject() {

				return new CoinPick(Level.this);
			}

		};

		// cycles debris variants 1 to 4
		private Pool<BulletDebris> poolDebris = new Pool<BulletDebris>(){

			// Counter shared by all new debris: the first new one gets variant 1, then 2, 3, 4,
			// and back to 1.
			int i = 0;
			@Override
			protected BulletDebris newObject() {
				i ++;					
				if(i>4){
					i=1;
				}
				return new BulletDebris(Level.this,i);
			}		
		};

		private Pool<Fruit> poolFruit = new Pool<Fruit>(){

			@Override
			protected Fruit newObject() {
				return new Fruit(Level.this);
			}

		};

		private Pool<Smoke> poolSmoke = new Pool<Smoke>(){

			@Override
			protected Smoke newObject() {				
				return new Smoke(Level.this);
			}

		};
		private SubLevel subLevel;
		private BulletBox bulletBox;
		private LevelBox levelBox;	
		private int totalCoins; // total coins in the map
		/**
		 * Accumulated from dt only while state is PLAY.
		 */
		private float playTime;
	}
