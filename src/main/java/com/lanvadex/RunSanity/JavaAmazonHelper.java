package com.lanvadex.RunSanity;

/** FacebookSocialManager under the name some of its tasks use. */
class JavaAmazonHelper extends FacebookSocialManager {
}
