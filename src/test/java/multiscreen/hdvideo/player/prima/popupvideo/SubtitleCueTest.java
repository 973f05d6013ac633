/*
 * Parses four SRT blocks with SubtitleView.Cue.parse and checks which blocks survive and what
 * textAt returns at chosen times in milliseconds.
 */
package multiscreen.hdvideo.player.prima.popupvideo;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.List;
import org.junit.Test;

public class SubtitleCueTest {

	@Test
	public void srtBlocksGiveCuesByTimeAndBadBlocksAreSkipped() throws Exception {
		// Block 1 uses CRLF and has two text lines, block 2's start lacks milliseconds, block 3
		// has no text, and block 4's start has a one-digit hour. Only two cues remain, and the
		// "Last" result below shows block 4 is one of them.
		List<SubtitleView.Cue> cues = SubtitleView.Cue.parse(new BufferedReader(new StringReader(
				"1\r\n01:02:03,004 --> 01:02:05,000\r\nFirst line\r\nsecond line\r\n\r\n"
				+ "2\n01:02:04 --> 01:02:09,000\nno milliseconds\n\n"
				+ "3\n01:02:06,000 --> 01:02:07,500\n\n"
				+ "4\n1:02:08,000 --> 01:02:09,000\nLast")));
		assertEquals(2, cues.size());
		// 01:02:03,004 is 3600000 + 120000 + 3000 + 4 = 3723004 ms. Nothing shows one millisecond
		// earlier, and the text shows at that instant, so a cue's start is inclusive.
		assertEquals("", SubtitleView.Cue.textAt(cues, 3723003));
		assertEquals("First line\nsecond line", SubtitleView.Cue.textAt(cues, 3723004));
		// 3725000 is cue 1's end time and yields empty text, so the end is exclusive. 3726500 lies
		// in skipped block 3's span.
		assertEquals("", SubtitleView.Cue.textAt(cues, 3725000));
		assertEquals("", SubtitleView.Cue.textAt(cues, 3726500));
		assertEquals("Last", SubtitleView.Cue.textAt(cues, 3728999));
	}
}
