/*
 * Test helpers that sign in a fresh user at the stub server and record the session in FtkmClient,
 * which uses it on later requests, and in GlobalUser. signOut clears that session again. confirm
 * searches the latest Robolectric dialog for its question and presses the button labelled 确定.
 */
package com.android.lzlj;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.lzlj.common.GlobalUser;
import com.android.lzlj.sdk.client.FtkmClient;
import com.android.lzlj.sdk.http.msg.USR2000_Req;
import com.android.lzlj.sdk.http.msg.USR2000_Res;

import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

/** Test support for the account screens: a new signed-in user at the stand-in server, and dialog buttons. */
public final class Accounts {

	private Accounts() {
	}

	/** Signs in a new user of this name (USR2000) and keeps the session as LoginActivity does. */
	public static USR2000_Res.USR2000_Res_Body signIn(String name) throws Exception {
		// Points FtkmClient at the stub before the request is sent.
		StubTest.server();
		USR2000_Req req = new USR2000_Req();
		// A random UUID as the first field makes each call register a new user.
		req.setReq_Body(new USR2000_Req.USR2000_Req_Body(UUID.randomUUID().toString(), name, "1", "t", "", "", "QQ"));
		USR2000_Res.USR2000_Res_Body me = FtkmClient.executeSync(req).getRes_Body();
		// The skey set here is what signs later requests.
		FtkmClient.setSid(me.getSid());
		FtkmClient.setSkey(me.getSkey());
		GlobalUser.INSTANCE.setSid(me.getSid());
		GlobalUser.INSTANCE.setUserId(me.getUserId());
		GlobalUser.INSTANCE.setUserName(me.getUserName());
		GlobalUser.INSTANCE.setGender(me.getGender());
		return me;
	}

	/** Leaves no one signed in for the tests that follow. */
	public static void signOut() {
		GlobalUser.INSTANCE.clean();
		FtkmClient.setSid("");
	}

	/** The view under root showing just this text; null if none. */
	private static TextView find(View root, String text) {
		// Matches the whole text exactly, searching depth first; the first match in child order
		// wins.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Presses OK on the latest dialog after checking that it asks this question. */
	public static void confirm(String question) {
		View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		if (find(content, question) == null) {
			throw new AssertionError("no dialog asking " + question);
		}
		// A dialog without a button of exactly this text fails here with a NullPointerException.
		find(content, "确定").performClick();
	}
}
