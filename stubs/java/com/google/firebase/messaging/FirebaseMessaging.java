/* Stand-in for Firebase, which can't be had here: there is no messaging server, so its tasks fail as they do offline. */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {
	public static FirebaseMessaging getInstance() {
		return new FirebaseMessaging();
	}

	public Task<String> getToken() {
		return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
	}

	public Task<Void> subscribeToTopic(String topic) {
		return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
	}
}
