/*
 * Holds one ranking-library data manager, built when the class loads and backed by a save.json
 * file opened through the App instance, and hands it out through getInstance.
 */
package jp.renvilia.ginrummy;

import com.rank_plat.util.RankPlatDataBaseManager;
import com.rank_plat.util.SaveDataUtil;
import com.rank_plat.util.SaveFileUtil;

public class RankPlatDataManager extends RankPlatDataBaseManager {

	private static final RankPlatDataManager instance;

	static {
		// Runs at class load, so App.getInstance() is called the first time this class is used.
		instance = new RankPlatDataManager();
	}

	private RankPlatDataManager() {
		SaveDataUtil saveDataUtil = new SaveFileUtil(App.getInstance(),
				"save.json");

		setSaveDataUtil(saveDataUtil);
	}

	public static synchronized RankPlatDataManager getInstance() {
		return instance;
	}

}
