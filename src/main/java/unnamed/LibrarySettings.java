/*
 * Reads media-type and play-mode preferences from the private "InputLibrarySettings" store. The
 * getters return "video" and "single" when nothing is stored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class LibrarySettings {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private static LibrarySettings instance=null;

    private String prefsName = "InputLibrarySettings";

    String mediaType="video";
    String playMode="single";

    public LibrarySettings(Context context){
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Only the first caller's context builds the shared instance. Later contexts are ignored and
     * the same object comes back.
     */
    public static LibrarySettings getInstance(Context context){
        if (instance==null)
            instance=new LibrarySettings(context);
        return instance;
    }

    public String getMediaType(){
        return prefs.getString(mediaType,"video");
    }

    public String getPlayMode(){
        return prefs.getString(playMode,"single");
    }

}
