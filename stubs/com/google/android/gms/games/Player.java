/*
 * Stand-in for Google Play Games' Player (the Play Games sign-in service is not part of this project):
 * a signed-in player's id and display name.
 */
package com.google.android.gms.games;

public class Player {

	private final String playerId;
	private final String displayName;

	Player(String playerId, String displayName) {
		this.playerId = playerId;
		this.displayName = displayName;
	}

	public String getPlayerId() {
		return playerId;
	}

	public String getDisplayName() {
		return displayName;
	}
}
