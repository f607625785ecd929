/*
 * Stand-in for the game's native library libgame.so (the cocos2d-x C++ side, not part of this
 * project). It implements every `native` method the Java side declares and records each call, with
 * its arguments, through org.cocos2dx.lib.NativeCalls, where a run or a test reads what reached the
 * game. pricesWithProductIds() answers the last list the game was given by productIdWithPrices.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static char *lastPrices;

/* Records name(args...): each argument already a Java string or NULL. */
static void record(JNIEnv *env, const char *name, int n, jstring a0, jstring a1, jstring a2, jstring a3, jstring a4)
{
	jclass calls = (*env)->FindClass(env, "org/cocos2dx/lib/NativeCalls");
	jmethodID rec = (*env)->GetStaticMethodID(env, calls, "record", "(Ljava/lang/String;[Ljava/lang/String;)V");
	jobjectArray args = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/String"), NULL);
	jstring all[5] = { a0, a1, a2, a3, a4 };
	for (int i = 0; i < n; i++)
		(*env)->SetObjectArrayElement(env, args, i, all[i]);
	(*env)->CallStaticVoidMethod(env, calls, rec, (*env)->NewStringUTF(env, name), args);
}

static jstring num(JNIEnv *env, long long v)
{
	char buf[32];
	snprintf(buf, sizeof buf, "%lld", v);
	return (*env)->NewStringUTF(env, buf);
}

static jstring flag(JNIEnv *env, jboolean v)
{
	return (*env)->NewStringUTF(env, v ? "true" : "false");
}

#define RS(name) Java_com_lanvadex_RunSanity_RunSanity_##name
#define FB(name) Java_com_lanvadex_RunSanity_FacebookSocialManager_##name

/* RunSanity: static natives */
JNIEXPORT void JNICALL RS(leaderboardPlayerCenteredInfo)(JNIEnv *e, jclass c, jstring s) { record(e, "leaderboardPlayerCenteredInfo", 1, s, 0, 0, 0, 0); }
JNIEXPORT void JNICALL RS(leaderboardTop10PlayerInfo)(JNIEnv *e, jclass c, jstring s) { record(e, "leaderboardTop10PlayerInfo", 1, s, 0, 0, 0, 0); }
JNIEXPORT void JNICALL RS(achievementListWithCurProgress)(JNIEnv *e, jclass c, jstring s) { record(e, "achievementListWithCurProgress", 1, s, 0, 0, 0, 0); }
JNIEXPORT void JNICALL RS(currentStoreLoginStatus)(JNIEnv *e, jclass c, jboolean b) { record(e, "currentStoreLoginStatus", 1, flag(e, b), 0, 0, 0, 0); }
JNIEXPORT void JNICALL RS(tapjoyRewardsCallback)(JNIEnv *e, jclass c, jint p) { record(e, "tapjoyRewardsCallback", 1, num(e, p), 0, 0, 0, 0); }
JNIEXPORT void JNICALL RS(achievementDidReport)(JNIEnv *e, jclass c, jstring s) { record(e, "achievementDidReport", 1, s, 0, 0, 0, 0); }
JNIEXPORT void JNICALL RS(RestoreRequired)(JNIEnv *e, jclass c) { record(e, "RestoreRequired", 0, 0, 0, 0, 0, 0); }

JNIEXPORT void JNICALL RS(productIdWithPrices)(JNIEnv *e, jclass c, jstring s)
{
	const char *text = (*e)->GetStringUTFChars(e, s, NULL);
	free(lastPrices);
	lastPrices = strdup(text);
	(*e)->ReleaseStringUTFChars(e, s, text);
	record(e, "productIdWithPrices", 1, s, 0, 0, 0, 0);
}

JNIEXPORT jstring JNICALL RS(pricesWithProductIds)(JNIEnv *e, jclass c)
{
	record(e, "pricesWithProductIds", 0, 0, 0, 0, 0, 0);
	return (*e)->NewStringUTF(e, lastPrices ? lastPrices : "");
}

/* RunSanity: instance natives */
JNIEXPORT void JNICALL RS(transactionDidSucceed)(JNIEnv *e, jobject o, jstring s) { record(e, "transactionDidSucceed", 1, s, 0, 0, 0, 0); }
JNIEXPORT void JNICALL RS(transactionDidFail)(JNIEnv *e, jobject o) { record(e, "transactionDidFail", 0, 0, 0, 0, 0, 0); }
JNIEXPORT void JNICALL RS(transactionDidCancel)(JNIEnv *e, jobject o) { record(e, "transactionDidCancel", 0, 0, 0, 0, 0, 0); }
JNIEXPORT void JNICALL RS(restoredPurchases)(JNIEnv *e, jobject o, jstring s) { record(e, "restoredPurchases", 1, s, 0, 0, 0, 0); }

/* Cocos2dxActivity */
JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxActivity_tweetSuccessCallback(JNIEnv *e, jclass c, jboolean b) { record(e, "tweetSuccessCallback", 1, flag(e, b), 0, 0, 0, 0); }

/* FacebookSocialManager: the callback address comes first */
JNIEXPORT void JNICALL FB(nativeFBSessionRequestComplete)(JNIEnv *e, jclass c, jlong a, jint code) { record(e, "nativeFBSessionRequestComplete", 2, num(e, a), num(e, code), 0, 0, 0); }
JNIEXPORT void JNICALL FB(nativeFBUserDetailsRequestComplete)(JNIEnv *e, jclass c, jlong a, jstring s) { record(e, "nativeFBUserDetailsRequestComplete", 2, num(e, a), s, 0, 0, 0); }
JNIEXPORT void JNICALL FB(nativeFBFriendsRequestComplete)(JNIEnv *e, jclass c, jlong a, jstring s) { record(e, "nativeFBFriendsRequestComplete", 2, num(e, a), s, 0, 0, 0); }
JNIEXPORT void JNICALL FB(nativeFBMessageRequestComplete)(JNIEnv *e, jclass c, jlong a, jint code) { record(e, "nativeFBMessageRequestComplete", 2, num(e, a), num(e, code), 0, 0, 0); }
JNIEXPORT void JNICALL FB(nativeFBPageLikeRequestComplete)(JNIEnv *e, jclass c, jlong a, jint code) { record(e, "nativeFBPageLikeRequestComplete", 2, num(e, a), num(e, code), 0, 0, 0); }
JNIEXPORT void JNICALL FB(nativePageLikedRequestCallComplete)(JNIEnv *e, jclass c, jlong a, jstring s) { record(e, "nativePageLikedRequestCallComplete", 2, num(e, a), s, 0, 0, 0); }
JNIEXPORT void JNICALL FB(nativeFBHighScoreRequestComplete)(JNIEnv *e, jclass c, jlong a, jstring s) { record(e, "nativeFBHighScoreRequestComplete", 2, num(e, a), s, 0, 0, 0); }
JNIEXPORT void JNICALL FB(nativeRequestSentCallback)(JNIEnv *e, jclass c, jlong a, jint code, jstring s) { record(e, "nativeRequestSentCallback", 3, num(e, a), num(e, code), s, 0, 0); }
JNIEXPORT void JNICALL FB(nativeFacebookRequestReceived)(JNIEnv *e, jclass c, jlong a, jint type, jstring message, jstring sender, jstring data)
{
	record(e, "nativeFacebookRequestReceived", 5, num(e, a), num(e, type), message, sender, data);
}
