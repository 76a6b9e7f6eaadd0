/*
 * Checks EpgParser on XMLTV-style text fed in as a UTF-8 byte stream. Programmes are grouped under
 * both the channel id and the lower-cased display name. A truncated document keeps what was read
 * before the break, and programmes whose start cannot be parsed are dropped. parseEpgDate returns
 * UTC epoch milliseconds, or 0 for text it cannot read.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbezo.apptv.model.EpgProgram;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EpgParserTest {

    private static HashMap<String, List<EpgProgram>> parse(String xml) {
        // The text is encoded as UTF-8, so accented names such as "Canal Notícias" reach the
        // parser unchanged.
        return EpgParser.parse(new BufferedInputStream(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void guideIsGroupedByChannelIdAndDisplayName() {
        String xml = "<tv><channel id=\"noticias.br\"><display-name>Canal Notícias</display-name></channel>"
                + "<programme start=\"20260516140000 +0000\" stop=\"20260516150000 +0000\" channel=\"noticias.br\"><title>Jornal</title></programme>"
                + "<programme start=\"20260516150000 +0000\" stop=\"20260516160000 +0000\" channel=\"noticias.br\"><title>Debate</title></programme></tv>";
        HashMap<String, List<EpgProgram>> epg = parse(xml);
        List<EpgProgram> byId = epg.get("noticias.br");
        assertEquals(2, byId.size());
        // An equal list is also stored under the display name in lower case.
        assertEquals(byId, epg.get("canal notícias"));
        // A start of 14:00 and a stop of 15:00 give 3,600,000 ms.
        assertEquals(3600_000L, byId.get(0).endTime - byId.get(0).startTime);
    }

    @Test
    public void malformedGuideKeepsWhatWasReadAndSkipsProgrammesWithoutStart() {
        String xml = "<tv><programme start=\"20260516143000 +0000\" channel=\"A\"><title>Um</title></programme>"
                + "<programme start=\"nonsense\" channel=\"A\"><title>Dois</title></programme>"
                + "<programme start=\"20260516153000\" channel=\"A\"><title>Três</title></programme><broken";
        HashMap<String, List<EpgProgram>> epg = parse(xml);
        List<EpgProgram> programs = epg.get("A");
        assertEquals(2, programs.size());
        assertEquals("Um", programs.get(0).title);
        assertEquals("Três", programs.get(1).title);
        // With no channel element, the programmes are also found under the lower-cased channel
        // attribute.
        assertTrue(epg.containsKey("a"));
    }

    @Test
    public void datesWithOffsetsAreReadAsUtc() {
        long utc1430 = 1778941800000L; // 2026-05-16 14:30:00 UTC
        assertEquals(utc1430, EpgParser.parseEpgDate("20260516143000"));
        // +0200 means local time runs two hours ahead, so the UTC instant is two hours earlier.
        // -0300 makes it three hours later. The space before the offset is optional.
        assertEquals(utc1430 - 2 * 3600_000L, EpgParser.parseEpgDate("20260516143000+0200"));
        assertEquals(utc1430 + 3 * 3600_000L, EpgParser.parseEpgDate("20260516143000 -0300"));
        assertEquals(0, EpgParser.parseEpgDate("amanhã"));
    }
}
