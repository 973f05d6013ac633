package multiscreen.hdvideo.player.prima.popupvideo;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// The subs_box of player_activity and pop_xml: shows the cue of an external .srt file that holds
// the attached player's position, and nothing while no player is attached.
public class SubtitleView extends TextView {

    MediaPlayer player;
    List<Cue> cues = new ArrayList<Cue>();

    final Runnable follow = new Runnable() {
        public void run() {
            String text;
            try {
                text = Cue.textAt(cues, player.getCurrentPosition());
            } catch (IllegalStateException e) {
                // The player was released while still attached.
                setPlayer(null);
                return;
            }
            if (!text.contentEquals(getText())) {
                setText(text);
            }
            postDelayed(this, 200);
        }
    };

    public SubtitleView(Context context) {
        super(context);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubtitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPlayer(MediaPlayer mp) {
        removeCallbacks(follow);
        player = mp;
        if (mp == null) {
            setText("");
        } else {
            post(follow);
        }
    }

    // Only SubRip is read; every caller passes "application/x-subrip". A null path, a missing
    // file or a read error leaves no cues.
    public void setSubtitleSource(String path, String mime) {
        cues = new ArrayList<Cue>();
        if (path == null) {
            return;
        }
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            try {
                cues = Cue.parse(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static class Cue {
        final int start;
        final int end;
        final String text;

        Cue(int start, int end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }

        static final Pattern TIMING = Pattern.compile("(\\d{1,2}):(\\d{2}):(\\d{2}),(\\d{3})\\s*-->\\s*(\\d{1,2}):(\\d{2}):(\\d{2}),(\\d{3})");

        // Blocks are separated by blank lines: an index line, a timing line, one or more text lines.
        // A block whose timing line does not match, or that has no text, is skipped.
        static List<Cue> parse(BufferedReader in) throws IOException {
            List<Cue> list = new ArrayList<Cue>();
            List<String> block = new ArrayList<String>();
            String line;
            do {
                line = in.readLine();
                if (line != null && line.trim().length() > 0) {
                    block.add(line);
                } else if (!block.isEmpty()) {
                    Matcher m = TIMING.matcher(block.size() > 2 ? block.get(1).trim() : "");
                    if (m.lookingAt()) {
                        StringBuilder text = new StringBuilder(block.get(2));
                        for (int i = 3; i < block.size(); i++) {
                            text.append('\n').append(block.get(i));
                        }
                        list.add(new Cue(millis(m, 1), millis(m, 5), text.toString()));
                    }
                    block.clear();
                }
            } while (line != null);
            return list;
        }

        static int millis(Matcher m, int g) {
            return Integer.parseInt(m.group(g)) * 3600000 + Integer.parseInt(m.group(g + 1)) * 60000
                    + Integer.parseInt(m.group(g + 2)) * 1000 + Integer.parseInt(m.group(g + 3));
        }

        // The text of the cue whose span [start, end) holds the position, or "" between cues.
        static String textAt(List<Cue> cues, int position) {
            for (Cue c : cues) {
                if (c.start <= position && position < c.end) {
                    return c.text;
                }
            }
            return "";
        }
    }
}
