/*
 * Stand-in for Google Play Games' Leaderboard (the Play Games service is not part of this project):
 * a leaderboard a load answered; the project reads none of its fields.
 */
package com.google.android.gms.games.leaderboard;

public class Leaderboard {
}
