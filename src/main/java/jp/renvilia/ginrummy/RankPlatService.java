/*
 * Ranking service that gives the library's base service this app's single RankPlatDataManager as
 * its data store.
 */
package jp.renvilia.ginrummy;

import com.rank_plat.service.RankPlatBaseService;
import com.rank_plat.util.RankPlatDataBaseManager;

public class RankPlatService extends RankPlatBaseService {
	@Override
	public RankPlatDataBaseManager getRankPlatDataManager() {
		return RankPlatDataManager.getInstance();
	}
}
