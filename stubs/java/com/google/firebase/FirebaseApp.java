/* Stand-in for Firebase, which can't be had here: there is no messaging server, so its tasks fail as they do offline. */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
	public static FirebaseApp initializeApp(Context context) {
		return new FirebaseApp();
	}
}
