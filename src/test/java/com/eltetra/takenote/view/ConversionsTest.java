/*
 * Checks each converter on a few short words. conv maps a language name to a new converter and
 * calls its convert method; ConversionFaultsTest reuses it through a static import. The
 * Indian-script tests all use WORDS, so they show how each script renders the same cells.
 */
package com.eltetra.takenote.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A few words per language: 300 is a space, 280 a new line (the Indian scripts drop it). */
@RunWith(RobolectricTestRunner.class)
public class ConversionsTest {

    /** ka-aa, space, pa-i-ta-aa, new line, space, ka-ma-la. */
    static final String WORDS = "25024C" + "300" + "27822826C24C" + "280" + "300" + "250258270";

    /**
     * Each call builds a new converter, so no state carries between calls. An unknown name throws
     * IllegalArgumentException carrying the name.
     */
    static String conv(String lang, String cells) {
        switch (lang) {
            case "Grade1": return new Grade1Conversion().convertToGrade1(cells);
            case "Grade2": return new Grade2Conversion().convertToGrade2(cells);
            case "Hindi": return new HindiConversion().convertToHindi(cells);
            case "Tamil": return new TamilConversion().convertToTamil(cells);
            case "Telugu": return new TeluguConversion().convertToTelugu(cells);
            case "Malayalam": return new MalayalamConversion().convertToMalayalam(cells);
            case "Marathi": return new MarathiConversion().convertToMarathi(cells);
            case "Bengali": return new BengaliConversion().convertToBengali(cells);
            case "Gujarati": return new GujaratiConversion().convertToGujarati(cells);
            case "Kannada": return new KannadaConversion().convertToKannada(cells);
            case "Odiya": return new OdiyaConversion().convertToOdiya(cells);
            case "Mewari": return new MewariConversion().convertToMewari(cells);
            default: throw new IllegalArgumentException(lang);
        }
    }

    // capital, c-a-t, space, d-o-g, new line, f-u-n
    @Test public void grade1() { assertEquals("Cat dog\nfun", conv("Grade1", "20221821026C30021C25423C28023825225C")); }
    /**
     * These are the same cells as grade1, but Grade2 puts a space after each word, also before the
     * new line, giving "Cat dog \nfun ".
     */
    @Test public void grade2() { assertEquals("Cat dog \nfun ", conv("Grade2", "20221821026C30021C25423C28023825225C")); }
    /**
     * WORDS splits ka-aa into 250 and 24C, pa-i-ta-aa into 278, 228, 26C and 24C, and ka-ma-la
     * into 250, 258 and 270. The 280 and the 300 after it leave a single space before the last
     * word.
     */
    @Test public void hindi() { assertEquals("का पिता कमल", conv("Hindi", WORDS)); }
    @Test public void tamil() { assertEquals("கா பிதா கமல", conv("Tamil", WORDS)); }
    @Test public void telugu() { assertEquals("కా పితా కమల", conv("Telugu", WORDS)); }
    @Test public void malayalam() { assertEquals("കാ പിതാ കമല", conv("Malayalam", WORDS)); }
    @Test public void marathi() { assertEquals("का पिता कमल", conv("Marathi", WORDS)); }
    @Test public void bengali() { assertEquals("কা পিতা কমল", conv("Bengali", WORDS)); }
    @Test public void gujarati() { assertEquals("કા પિતા કમલ", conv("Gujarati", WORDS)); }
    @Test public void kannada() { assertEquals("ಕಾ ಪಿತಾ ಕಮಲ", conv("Kannada", WORDS)); }
    @Test public void odiya() { assertEquals("କା ପିତା କମଲ", conv("Odiya", WORDS)); }
    @Test public void mewari() { assertEquals("கா பிதா கமல", conv("Mewari", WORDS)); }
}
