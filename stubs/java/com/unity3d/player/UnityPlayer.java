// Stand-in for Unity's UnityPlayer (the host engine, not rebuilt): records and prints each message
// that the game would receive.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static final List<String[]> messages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        messages.add(new String[] {gameObject, method, message});
        System.out.println("UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
    }
}
