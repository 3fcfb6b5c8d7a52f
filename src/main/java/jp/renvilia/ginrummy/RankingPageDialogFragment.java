/*
 * Opens the ranking web page in an external viewer instead of showing a dialog. newInstance calls
 * move with mode "1" and returns null. move asks the shared RankPlatDataManager for the page URL
 * for the app key and mode, then starts an ACTION_VIEW intent.
 */
package jp.renvilia.ginrummy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class RankingPageDialogFragment {

	/**
	 * ランキングページを表示する
	 *
	 * @param appKey アプリケーションキー
	 * @return 常にnull
	 */
	public static RankingPageDialogFragment newInstance(String appKey, Context context) {
		move("1", appKey, context);
		return null;
	}

	/**
	 * ランキングページのURLを開くアクティビティを起動する
	 *
	 * @param mode モード
	 * @param appKey アプリケーションキー
	 */
	private static void move(String mode, String appKey, Context context) {
		RankPlatDataManager rankPlatDataManager = RankPlatDataManager.getInstance();
		Integer intMode = null;
		if (mode != null) {
			intMode = Integer.parseInt(mode);
		}
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(rankPlatDataManager.getRankingPageUrl(appKey, intMode)));
		// NEW_TASK lets startActivity work when the given context is not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
