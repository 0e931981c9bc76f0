package com.fendeto.games.benworld;

import com.badlogic.gdx.utils.Array;
import com.boontaran.DataManager;
import com.boontaran.Encryptor;
import com.fendeto.games.benworld.levels.Jewel;

/**
 * Berisi data penyimpan dan informasi game seperti kemajuan user dan pengaturan, sound, musik dan lain lain.
 *
 */
public class Data {

	 public int coinPct;
	private final String coinKey;
	private String levelProgressKey;
	private final String jewelKey;
	private final String timeKey;
	private final String firstPlayKey;
	private final String soundOnKey;
	private final String musicOnKey;
	private final String heroSwimKey;
	private final String heroWallkickKey;
	private final String totalJewels;
	private final String PurchaseKey;

	private String prefName;

	private DataManager dataManager;
	
	/**
	 * Every DataManager entry for this game lives in the preference file named below. Renaming it
	 * or any key string makes values saved earlier unreachable.
	 */
	public Data() {
		coinKey = "ewqre";
		levelProgressKey = "lp";
		jewelKey="ewqe";
		timeKey="ag22ew";
		totalJewels = "agegew";
		firstPlayKey = "w2";
		soundOnKey = "sound";
		musicOnKey = "music";
		heroSwimKey = "ew4qre";
		heroWallkickKey="ew4kre";
		PurchaseKey = "PurchaseKey";
		
		prefName = "prefMrToc2";
	
		dataManager = new DataManager(prefName);
		
		dataManager.setEncryptor(new Encryptor()
		{
			@Override
			public String encrypt(int value, long keyHash) 
			{
				
				// The hash depends only on value*23 + keyHash - 3455 in decimal text. For example,
				// value 1 and keyHash 4000 give the md5 of "568".
				long b = value * 23;
				b += keyHash - 3455;
				return DataManager.md5(String.valueOf(b));
				
			}
		});
		
		
	}
	
	/**
	 * Menghapus data, boleh juga digunakan untuk reset pengaturan.
	 */
	public void clear()
	{
		dataManager.clear();

	}
	
	/**
	 * Membaca nilai boolean dari suatu kunci.
	 */
	public boolean getBoolean(String key)
	{
		return dataManager.getBoolean(key,false);
	}
	
	/**
	 * Mengembalikan nilai persen koin dari suatu level
	 * @param numLevel - nomor level
	 */
	public int getCoinPerc(int numLevel)
	{
		// Level entries are stored multiplied by the level number and divided back on read, so
		// numLevel must be non-zero. For example, 80% on level 3 is stored as 240 and read back as
		// 80. An unset entry reads as 0.
		String key = coinKey + numLevel;
		return  dataManager.getInt(key, 0) / numLevel;
	}
	
	/**
	 * Mengembalikan Array dari jewel warna yang diperoleh dalam suatu level.
	 * 
	 * @param numLevel nomor level
	 */
	public Array<Integer> getJewels(int numLevel)
	{
		
		String key = jewelKey + numLevel;
		// Decodes the three-digit flag number written by saveLevelData. For example, level 4
		// stores 404, which reads back as 101 and gives ids 1 and 3. An unset entry gives an empty
		// array.
		int val = dataManager.getInt(key, 0) / numLevel;
		
		Array<Integer> array = new Array<Integer>();
		if (val >= 100)
		{
			array.add(Jewel.BLUE);
			val -= 100;
		}
		if (val >= 10)
		{
			array.add(Jewel.GREEN);
			val -= 10;
		}
		if (val >= 1)
		{
			array.add(Jewel.PURPLE);
		}
		return array;
		
	}
	
	/**
	 * Mengembalikan nomor level yang dapat dimainkan.
	 */
	public int getLevelProgress()
	{
		return dataManager.getInt(levelProgressKey, 0);
	}
	
	/**
	 * Mengembalikan total jewel dari user.
	 */
	
	public int getNumJewels()
	{
		return dataManager.getInt(totalJewels, 0);
	}
	
	/**
	 * Mengembalikan waktu terbaik penyelesaian level.
	 * 
	 * @param numLevel nomor level
	 */
	public int getTime(int numLevel)
	{
		String key = timeKey + numLevel ;
		// Uses the same level-number scaling as getCoinPerc. An unset entry reads as 0.
		return dataManager.getInt(key, 0) / numLevel;
	}
	
	/**
	 * Menambah jumlah jewel kedalam tabungan user.
	 * @param jewel jumlah jewel yang ditambahkan
	 */
	public void incNumJewels(int jewel)
	{
		dataManager.saveInt(totalJewels, getNumJewels() + jewel);
	}
	
	/**
	 * Mengembalikan true bila saat pertama kali bermain.
	 */
	public boolean isFirstPlay()
	{
		// This and the music and sound flags default to true when unset, unlike getBoolean, which
		// defaults to false.
		return dataManager.getBoolean(firstPlayKey, true);
	}
	
	/**
	 * Mengembalikan true bila hero bisa berenang.
	 */
	public boolean isHeroCanSwim()
	{
		int val = dataManager.getInt(heroSwimKey, 0);
		// Only the exact value written by setHeroCanSwim counts. Any other or missing value reads
		// as false.
		if (val == 2121)
		{
			return true;
		}
		return false;
	}

	/**
	 * Mengembalikan true bila hero bisa wall kick.
	 */
	public boolean isHeroCanWallKick()
	{
		int val = dataManager.getInt(heroWallkickKey, 0);
		// Only the exact value written by setHeroCanWalKick counts.
		if (val == 3121)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Mengembalikan true bila musik hidup.
	 */
	public boolean isMusicOn()
	{
		return dataManager.getBoolean(musicOnKey, true);
	}
	public boolean isPurchased()
	{
		return dataManager.getBoolean(PurchaseKey, false);
	}
	
	/**
	 * Mengembalikan true bila suara hidup.
	 */
	public boolean isSoundOn()
	{
		return dataManager.getBoolean(soundOnKey, true);
	}
	
	/**
	 * Menyimpan suatu nilai boolean kedalam preference.
	 */
	public void saveBoolean(String key,boolean val)
	{
		dataManager.setBoolean(key,val);
	}

	/**
	 * Menyimpan data hasil permainan dari suatu level.
	 * 
	 * @param numLevel nomor level
	 * @param jewels array jewel yang diperoleh
	 * @param coinPerc persen koin yang diperoeh
	 * @param time waktu penyelesaian level
	 */
	public void saveLevelData(int numLevel,Array<Integer> jewels,int coinPerc,int time)
	{
		String jewelKey = this.jewelKey + numLevel;
		String coinKey = this.coinKey + numLevel;
		String timeKey = this.timeKey + numLevel ;

		//menambah jumlah jewel
		String str = "";
		// This must be read before the jewel entry is overwritten below. The total only grows by
		// the rise in jewel count, so replaying a level never lowers it or counts a jewel twice.
		int numjewel = getJewels(numLevel).size;
		int inc = jewels.size - numjewel;
		if (inc > 0) incNumJewels(inc);
		
		//mengkodekan jewel yang diperoleh kedalam  binary 1 aktif 0 tidak. orde: blue green purple
		
		for (int i = 1; i < 4; i++)
		{
				if (jewels.contains(i,false))
				{
					str += "1";
				}else
				{
					str += "0";
				}
		}
		
		
		// For example, jewels {1,3} give "101", so level 4 stores 404. The jewel and coin entries
		// are overwritten with this run's values; the time entry keeps the best (shortest) run.
		int val = numLevel * Integer.valueOf(str);
		dataManager.saveInt(jewelKey, val);
		val = coinPerc * numLevel;
		dataManager.saveInt(coinKey, val);
		int oldTime = getTime(numLevel);
		if (oldTime == 0 || time < oldTime) dataManager.saveInt(timeKey, time * numLevel);
	}
	
	/**
	 * Membuat hero dapat berenang.
	 */
	public void setHeroCanSwim()
	{
		dataManager.saveInt(heroSwimKey, 2121);
	}
	
	/**
	 * Membuat hero dapat wall kick.
	 */
	public void setHeroCanWalKick()
	{
		dataManager.saveInt(heroWallkickKey, 3121);
	}
	
	/**
	 * Menganti nilai level terakhir yg dapat dimaikan.
	 */
	public void setLevelProgress(int newValue)
	{
		// Progress only moves forward. Lower values are ignored.
		if (newValue >= getLevelProgress())dataManager.saveInt(levelProgressKey, newValue);
	}
	
	/**
	 * Mematikan musik.
	 */
	public void setMusicOff()
	{
		dataManager.setBoolean(musicOnKey, false);
	}
	
	/**
	 * Menghidupkan musik.
	 */
	public void setMusicOn()
	{
		dataManager.setBoolean(musicOnKey, true);
	}
	
	/**
	 * Menghilangkan keadaan first play.
	 */
	public void setNotFirstPlay()
	{
		dataManager.setBoolean(firstPlayKey, false);
	}
	
	public void setPurchased(boolean val)
	{
		dataManager.setBoolean(PurchaseKey,val);
	}
	/**
	 * Mematikan suara.
	 */
	public void setSoundOff()
	{
		dataManager.setBoolean(soundOnKey, false);
	}
	
	/**
	 * Menyalakan suara.
	 */
	public void setSoundOn()
	{
		dataManager.setBoolean(soundOnKey, true);
	}
}
