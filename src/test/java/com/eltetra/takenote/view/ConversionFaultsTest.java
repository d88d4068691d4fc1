/*
 * Robolectric tests that run Braille cell strings through the language converters and compare each
 * result with the expected script text. Cells are written as hex, three characters per cell, and
 * check sends one string through the static conv helper of ConversionsTest for several languages
 * at once. The first test instead keeps one converter object per language and calls it twice, so
 * text left over from an earlier call would show up.
 */
package com.eltetra.takenote.view;

import static com.eltetra.takenote.view.ConversionsTest.conv;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One case per mended fault of slips-conversions.md, each failing before its mend. */
@RunWith(RobolectricTestRunner.class)
public class ConversionFaultsTest {

    /**
     * langAndExpected alternates language and expected text, so it needs an even length. The
     * language is also the assertion message, which names the script that failed.
     */
    private static void check(String cells, String... langAndExpected) {
        for (int i = 0; i < langAndExpected.length; i += 2) {
            assertEquals(langAndExpected[i], langAndExpected[i + 1], conv(langAndExpected[i], cells));
        }
    }

    @Test public void secondCallOnTheSameConverterGivesOnlyItsOwnText() { // issue 16: 65, 2, 7, 6, 29; issue 17: 14, 23, 40
        MalayalamConversion ml = new MalayalamConversion();
        BengaliConversion bn = new BengaliConversion();
        GujaratiConversion gu = new GujaratiConversion();
        Grade2Conversion g2 = new Grade2Conversion();
        Grade1Conversion g1 = new Grade1Conversion();
        TamilConversion tamil = new TamilConversion();
        TeluguConversion telugu = new TeluguConversion();
        MewariConversion mewari = new MewariConversion();
        MarathiConversion marathi = new MarathiConversion();
        KannadaConversion kannada = new KannadaConversion();
        OdiyaConversion odiya = new OdiyaConversion();
        // On the second pass each call must return exactly what the first did, so a converter that
        // keeps output from the call before fails when i is 1.
        for (int i = 0; i < 2; i++) {
            assertEquals("കാ", ml.convertToMalayalam("25024C"));
            assertEquals("কা", bn.convertToBengali("25024C"));
            assertEquals("કા", gu.convertToGujarati("25024C"));
            // Grade2 ends each word with a space: "a " comes before the new-line cell 280 and
            // another "a " after it.
            assertEquals("a \na ", g2.convertToGrade2("210280210"));
            assertEquals("ab", g1.convertToGrade1("210230"));
            assertEquals("ம", tamil.convertToTamil("258"));
            assertEquals("మ", telugu.convertToTelugu("258"));
            assertEquals("ம", mewari.convertToMewari("258"));
            assertEquals("म", marathi.convertToMarathi("258"));
            assertEquals("ಮ", kannada.convertToKannada("258"));
            assertEquals("ମ", odiya.convertToOdiya("258"));
        }
    }

    @Test public void grade2CapitalGroupSignAndSemicolonCell() { // issue 16: 62 capital ow, 48 abba, a;
        check("20222A", "Grade2", "Ow ");
        check("210260210300210260", "Grade2", "abba a; ");
    }

    @Test public void signAfterAVowelSignIsNotLookedUpAsAVowel() { // 1: ka aa anusvara
        // The expected text is just ka-aa in every script, so the cell after the vowel sign adds
        // nothing to the output.
        check("25024C206", "Telugu", "కా", "Malayalam", "കാ", "Marathi", "का", "Bengali", "কা",
                "Gujarati", "કા", "Kannada", "ಕಾ", "Odiya", "କା", "Mewari", "கா");
        check("25024C202", "Tamil", "கா");
    }

    @Test public void lastConsonantsOfTheTableHaveValues() { // 2: 27C ksha, 216 jnya, 238 fa, 23E rra
        check("27C300216", "Malayalam", "ക്ഷ ജ്ഞ", "Bengali", "ক্ষ জ্ঞ", "Gujarati", "ક્ષ જ્ઞ");
        check("23830025630023E", "Bengali", "ফ় জ় \u09dc", "Gujarati", "ફ઼ જ઼ ડ઼");
        check("276", "Malayalam", "ഴ");
    }

    @Test public void halantSecondToLast() { // 3
        // Cell 208 comes out as a halant on the consonant after it: ka, 208, sa gives ka then sa
        // with halant, and 208 before ka in Mewari gives ka with halant.
        check("250208268", "Marathi", "कस्", "Malayalam", "കസ്");
        check("208250", "Mewari", "க்");
    }

    @Test public void parallelTablesLineUp() { // 4
        // The space cell 300 separates several words in one string, so one call checks several
        // table entries.
        check("250254300250202", "Malayalam", "കോ കഃ");
        check("268300234300250214", "Bengali", "স হ কে");
        check("250208", "Kannada", "ಕ್", "Telugu", "క్", "Gujarati", "ક્");
        check("214300250214", "Gujarati", "એ કે");
        check("218300258", "Odiya", "ଚ ମ");
    }

    @Test public void vocalicRrAfter202() { // 5
        check("202274", "Telugu", "ౠ", "Malayalam", "ൠ", "Gujarati", "ૠ", "Kannada", "ೠ");
    }

    @Test public void halantSwapsWithTheNextCell() { // 6
        check("250208268250", "Malayalam", "കസ്ക", "Odiya", "କସ୍କ", "Mewari", "கஸ்க");
    }

    @Test public void tamilLoneSigns() { // 7
        check("202", "Tamil", "ஃ");
        check("206", "Tamil", "ன");
    }

    @Test public void valuesComeFromTheScriptsOwnBlock() { // 8
        check("25024C300250206214", "Odiya", "କା କନେ");
        check("250206214", "Marathi", "कऩे");
        check("222300204250", "Gujarati", "એ ક઼");
        check("204274", "Kannada", "ಋ", "Telugu", "ఋ");
        check("23E300238300256300216", "Telugu", "ఱ ఫ జ జ్ఞ");
        check("216", "Hindi", "ज्ञ", "Marathi", "ज्ञ");
    }

    @Test public void commaFullStopAndSemicolon() { // 9: 220 , 226 . 260 ;
        // All nine scripts give the same ASCII punctuation after ka.
        check("250220300250226300250260", "Tamil", "க, க. க;", "Telugu", "క, క. క;",
                "Malayalam", "ക, ക. ക;", "Marathi", "क, क. क;", "Bengali", "ক, ক. ক;",
                "Gujarati", "ક, ક. ક;", "Kannada", "ಕ, ಕ. ಕ;", "Odiya", "କ, କ. କ;", "Mewari", "க, க. க;");
    }

    @Test public void grade2ExclamationAndHyphens() { // 10
        check("208264", "Grade2", "! ");
        // Grade2 joins the words around cell 242 with a hyphen and no space, adding its
        // word-ending space only at the end, so but, 242, can gives "but-can ".
        check("230242218", "Grade2", "but-can ");
        check("230242", "Grade2", "but- ");
    }

    // Table slips of the same kind, one case per language
    @Test public void extraLettersAreTheScriptsOwn() { // 204 then ri, qa, rha; 202 then rri
        // Escapes pin the exact code points, since some of these letters differ from look-alikes
        // only by a nukta or by the Unicode block they come from.
        check("20427430020425030020423E", "Bengali", "\u098b \u0995\u09bc \u09dd", "Malayalam", "\u0d0b \u0d15 \u0d22");
        check("202274", "Bengali", "\u09e0");
    }

    @Test public void wordsStartingWithEOrO() {
        // Cells 214 and 254 open words here, and the expected text shows them as full vowel
        // letters, not as signs on a consonant.
        check("214250300254", "Bengali", "এক ও", "Odiya", "ଏକ ଓ");
    }

    @Test public void kannadaKshaAndJnya() {
        // Kannada has its own case for 27C and 216; lastConsonantsOfTheTableHaveValues checks
        // these two cells for three other scripts.
        check("27C300216", "Kannada", "ಕ್ಷ ಜ್ಞ");
    }
}
