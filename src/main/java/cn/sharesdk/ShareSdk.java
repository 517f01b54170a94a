package cn.sharesdk;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.brivoza.app.AppConfig;
import com.brivoza.app.Constants;

public class ShareSdk {

	public static Context mContext;

	public static void show(Context context) {
		// Keeps the application of the last context passed, so no screen stays referenced after it
		// has closed.
		mContext = context.getApplicationContext();
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(AppConfig.applicationName+"分享");
		oks.setTitleUrl(Constants.share_url);
		oks.setText("室内空气状态监控");
		oks.setImageUrl("http://share-host.example/Public/img/purifier.png");
		oks.setUrl(Constants.share_url);
		oks.setComment("我是测试评论文本");
		oks.setSite("我是测试评论文本");
		oks.setSiteUrl(Constants.share_url);

		// 启动分享GUI
		oks.show(context);
	}
}
