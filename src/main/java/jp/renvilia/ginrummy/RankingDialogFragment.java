/*
 * Shows a dialog where the player enters a name and posts the current score to a ranking.
 * newInstance puts the app key in the fragment arguments. onCreateDialog then builds the inner
 * RankingDialog from those arguments and the hosting activity. The dialog fills its text field
 * with the last name saved in the GinRummy shared preferences. Pressing OK starts RankPlatService
 * with that name, mode 1 and the score SurfaceScreen.m_iScore[0], then saves the name back. The
 * name moves between dialogs and preferences through the static strUserName.
 */
package jp.renvilia.ginrummy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

// DialogFragmentを継承する
public class RankingDialogFragment extends DialogFragment {
	private static final String TAG = "RankingDialogFragment"; // TAG名の定義
	private static final String APP_KEY = "APPKEY"; // APPKEYの定義

	/**
	 * Static and set by newInstance; the dialog reads and writes the saved name through its own
	 * activity, which a fragment restored without newInstance still has.
	 */
	static Context cont;
	/**
	 * Shared by all dialogs: Load_Data replaces it with the stored name, and the posting save sets
	 * it to the posted name before Save_Data writes it.
	 */
	static String strUserName = "";
	// 指定されたアプリケーションキーから引数の設定されたカスタムダイアログを作成する

	public static RankingDialogFragment newInstance(String strAppKey,
			Context context) {
		cont = context;
		RankingDialogFragment f = new RankingDialogFragment();

		Bundle args = new Bundle();
		// Kept in the arguments bundle so onCreateDialog can read it back, even after the fragment
		// is recreated.
		args.putString(APP_KEY, strAppKey);
		f.setArguments(args);

		return f;
	}

	// TAG名を付けてダイアログを表示する
	public void show(FragmentManager fm) {

		this.show(fm, TAG);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// getArguments() returns null if no arguments were set, so the fragment must be created
		// through newInstance.
		Bundle bundle = getArguments();
		// 独自のカスタムダイアログを返す
		return new RankingDialog(getActivity(), bundle.getString(APP_KEY));
	}

	// 独自のカスタムダイアログクラス
	public class RankingDialog extends Dialog implements View.OnClickListener // OnClickListenerを実装させる
	{

		private String appKey = null;

		private Button okButton = null;

		private Button ngButton = null;

		private EditText userNameEdit = null;


		public RankingDialog(FragmentActivity activity, String strAppKey) {
			super(activity);

			this.setOwnerActivity(activity);

			// The layout must be set before the findViewById calls below, or they find no views.
			this.setContentView(R.layout.ranking_dialog); // ダイアログのレイアウト指定

			this.appKey = strAppKey;

			// Runs before setText below, so the field shows the stored name, or the current static
			// value if none is stored yet.
			Load_Data(activity);
			this.okButton = (Button) this.findViewById(R.id.button_ok);
			this.okButton.setOnClickListener(this);

			this.ngButton = (Button) this.findViewById(R.id.button_ng);
			this.ngButton.setOnClickListener(this);

			this.userNameEdit = (EditText) this.findViewById(R.id.edit_name);
			this.userNameEdit.setText(strUserName);
			this.userNameEdit.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
					boolean ret = false;
					// Only the key-down of Enter is consumed, hiding the soft keyboard instead of
					// reaching the field. Other keys return false and are handled normally.
					if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
						if (keyCode == KeyEvent.KEYCODE_ENTER) {
							InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
							ret = true;
						}
					}
					return ret;
				}
			});
		}

		/**
		 * Posts the first entry of SurfaceScreen.m_iScore with mode "1" and an empty character key
		 * and comment.
		 */
		private void save() {

			// ユーザ名を取得する
			String strUserName = ((SpannableStringBuilder) userNameEdit.getText()).toString();
			// スコアを取得する
			String strScore = Integer.toString(SurfaceScreen.m_iScore[0]);

			save(strUserName,
					"1",
					"", strScore, "");
		}

		/**
		 * スコアを送信するサービスを起動し、ユーザ名を保存する
		 *
		 * @param userName
		 *            ユーザ名
		 * @param strMode
		 *            モード
		 * @param strCharacterKey
		 *            キャラクタアイテムキー
		 * @param strScore
		 *            スコア
		 * @param strComment
		 *            コメント
		 */
		private void save(String userName, String strMode, String strCharacterKey, String strScore, String strComment) {

			// Needs the owner activity set in the constructor; the application context starts the
			// service and opens the preferences.
			Context ctx = this.getOwnerActivity().getApplicationContext();

			Intent intent = new Intent(ctx, RankPlatService.class);
			intent.putExtra("appKey", this.appKey);
			intent.putExtra("userName", userName);

			// Null or empty numeric fields are left out of the intent, and the others are parsed
			// as long. For example, mode "1" becomes the long 1, while the empty character key
			// adds no charaKey extra. A non-numeric value throws NumberFormatException.
			if (strMode != null && !"".equals(strMode)) {
				intent.putExtra("mode", Long.parseLong(strMode));
			}

			if (strCharacterKey != null && !"".equals(strCharacterKey)) {
				intent.putExtra("charaKey", Long.parseLong(strCharacterKey));
			}

			if (strScore != null && !"".equals(strScore)) {
				intent.putExtra("score", Long.parseLong(strScore));
			}

			// Added every time, even when empty.
			intent.putExtra("comment", strComment);

			ctx.startService(intent);

			// Updates the shared static name so that Save_Data writes it and later dialogs prefill
			// it.
			strUserName = userName;
			Save_Data(ctx);

		}

		// --- 保存用処理 ----
		// データ保存
		public void Save_Data(Context cont) {
			// SharedPreferencesを取得する
			SharedPreferences pref = cont.getSharedPreferences("GinRummy",
					Context.MODE_PRIVATE);

			// SharedPreferencesを編集する
			SharedPreferences.Editor editor = pref.edit();

			// UserName
			editor.putString("strUserName", strUserName);

			// commit writes to storage synchronously before returning.
			editor.commit();
		}

		// ---ロード用処理---
		// データ読込み
		public void Load_Data(Context context) {
			// Same preferences file and key that Save_Data writes; the current static value is the
			// default when nothing is stored.
			SharedPreferences pref = context.getSharedPreferences("GinRummy",
					Context.MODE_PRIVATE);

			// UserName
			strUserName = pref.getString("strUserName", strUserName);
		}

		// ここでボタンのクリックリスナを実装
		@Override
		public void onClick(View view) {
			// OK posts and saves first, then dismisses and sets the static flags
			// SurfaceScreen.bPost and MainActivity.bChanged. The toast only confirms that the
			// request was handed to the service.
			if (view == this.okButton) {
				this.save();
				this.dismiss();

				SurfaceScreen.bPost = true;

				Toast toast = Toast.makeText(getContext(), "Your score is now registered in the ranking.",Toast.LENGTH_LONG);
				toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
			    toast.show();
			    MainActivity.bChanged = true;
			} else if (view == this.ngButton) {
				// Cancel closes the dialog without posting or saving the name.
				this.dismiss();
			}
		}
	}
}
