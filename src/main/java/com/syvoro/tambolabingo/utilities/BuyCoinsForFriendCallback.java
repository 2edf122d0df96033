package com.syvoro.tambolabingo.utilities;

/**
 * SearchFriend found the friend to buy coins for: name, the email or mobile searched, image URL.
 */
public interface BuyCoinsForFriendCallback {
    void for_friend(boolean forFriend, String name, String emailOrPhone, String imageUrl);
}
