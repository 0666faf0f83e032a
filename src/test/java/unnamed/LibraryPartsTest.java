/*
 * Tests helper classes in the unnamed package against the app's resources under Robolectric. They
 * cover loading animations from XML and refusing unknown tags, preference callables run through
 * callWithLaxStrictMode, and wrapping objects behind a binder. They also cover the tagged-field
 * parcel writer and reader, signature matching, and the progress wheel settings read from the
 * dialog resources. Each test stands alone and shares only the application context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Parcel;
import android.util.Xml;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.drarivan.shiv.ringtones.mahadev.ringtone.shivringtones.newringtones.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    /**
     * The application context serves both the resource lookups and the preferences.
     */
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loadsAnimationsFromResources() {
        // slide_in_bottom is expected to be a single 250 ms translate, and the dialog library's
        // modal_in a set of four animations.
        Animation slide = AnimationLoader.loadAnimation(context, R.anim.slide_in_bottom);
        assertTrue(slide instanceof TranslateAnimation);
        assertEquals(250, slide.getDuration());
        AnimationSet set = (AnimationSet) AnimationLoader.loadAnimation(context, cn.pedant.SweetAlert.R.anim.modal_in);
        assertEquals(4, set.getAnimations().size());
    }

    @Test
    public void unknownAnimationTagIsRefused() throws Exception {
        // A parser positioned over the unknown tag wobble; parseAnimation is expected to throw a
        // RuntimeException naming it, so reaching fail means nothing was thrown.
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<wobble/>"));
        try {
            AnimationLoader.parseAnimation(context, parser, null, Xml.asAttributeSet(parser));
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().startsWith("Unknown animation name: wobble"));
        }
    }

    @Test
    public void preferenceCallablesReadTheCachedSdkPreferences() throws Exception {
        // The holder is expected to return the same cached instance on later calls. commit writes
        // synchronously, so the callables see the values, and a missing key falls back to the
        // given default, here null.
        SharedPreferences prefs = GoogleSdkPrefsHolder.getSharedPreferences(context);
        assertSame(prefs, GoogleSdkPrefsHolder.getSharedPreferences(context));
        prefs.edit().putBoolean("b", true).putInt("i", 3).putLong("l", 4L).putString("s", "x").commit();
        assertEquals(true, AnimationLoader.callWithLaxStrictMode(new PreferenceBooleanCallable(prefs, "b", false)));
        assertEquals(3, AnimationLoader.callWithLaxStrictMode(new SharedPrefsIntCallable(prefs, "i", 0)));
        assertEquals(4L, AnimationLoader.callWithLaxStrictMode(new SharedPrefsLongCallable(prefs, "l", 0L)));
        assertEquals("x", AnimationLoader.callWithLaxStrictMode(new SharedPrefsStringCallable(prefs, "s", null)));
        assertNull(AnimationLoader.callWithLaxStrictMode(new SharedPrefsStringCallable(prefs, "missing", null)));
    }

    @Test
    public void wrapsAndUnwrapsThroughABinder() {
        // unwrap returns the held value from the wrapper itself and through the proxy, and a query
        // with the wrapper's descriptor returns the wrapper, not a copy.
        ObjectWrapperImpl<String> wrapper = new ObjectWrapperImpl<>("value");
        assertEquals("value", ObjectWrapperImpl.unwrap(wrapper));
        assertEquals("value", ObjectWrapperImpl.unwrap(new ObjectWrapperProxy(wrapper)));
        assertSame(wrapper, wrapper.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper"));
    }

    /**
     * A binder that declares two fields; unwrapping it through the proxy is expected to throw
     * IllegalArgumentException.
     */
    static class TwoFieldBinder extends BinderBase {
        private final String first = "a";
        private final String second = "b";
    }

    @Test(expected = IllegalArgumentException.class)
    public void binderWithOtherFieldsIsRefused() {
        ObjectWrapperImpl.unwrap(new ObjectWrapperProxy(new TwoFieldBinder()));
    }

    @Test
    public void parcelFieldsAreFoundByTagAndMissingOnesDefault() {
        // The writer starts at offset 0 and writes tags 1 to 4, closed by endField; the reader
        // then spans the parcel's whole data size.
        Parcel parcel = Parcel.obtain();
        ParcelBackedAccessor writer = new ParcelBackedAccessor(parcel, 0, 0, "");
        writer.startField(1);
        writer.writeInt(42);
        writer.startField(2);
        writer.writeString("tone");
        writer.startField(3);
        writer.writeByteArray(new byte[]{1, 2});
        writer.startField(4);
        writer.writeByteArray(null);
        writer.endField();

        ParcelBackedAccessor reader = new ParcelBackedAccessor(parcel, 0, parcel.dataSize(), "");
        // Tag 1 is present and yields 42, while tag 9 was never written and yields the default -1;
        // the null array written under tag 4 reads back as null.
        assertEquals(42, reader.readIntOrDefault(-1, 1));
        assertTrue(reader.hasField(2));
        assertEquals("tone", reader.readString());
        assertTrue(reader.hasField(3));
        assertArrayEquals(new byte[]{1, 2}, reader.readByteArray());
        assertTrue(reader.hasField(4));
        assertNull(reader.readByteArray());
        assertEquals(-1, reader.readIntOrDefault(-1, 9));
        parcel.recycle();
    }

    @Test
    public void signatureMatchesOnlyASingleKnownSigner() {
        // A match needs exactly one signature on the package that equals a candidate. With no
        // signatures, two signatures (even identical ones) or a non-matching one, the result is
        // null, and among several candidates the matching one is returned.
        byte[] mine = {1, 2, 3};
        PackageInfo info = new PackageInfo();
        KnownSignature known = new SignatureBytes(mine.clone());
        assertNull(SignatureChecker.findMatchingSignature(info, known));
        info.signatures = new Signature[]{new Signature(mine)};
        assertSame(known, SignatureChecker.findMatchingSignature(info, new SignatureBytes(new byte[]{9}), known));
        info.signatures = new Signature[]{new Signature(mine), new Signature(mine)};
        assertNull(SignatureChecker.findMatchingSignature(info, known));
        info.signatures = new Signature[]{new Signature(new byte[]{7})};
        assertNull(SignatureChecker.findMatchingSignature(info, known));
    }

    @Test
    public void progressWheelConfigReadsTheDialogResources() {
        // The expected stroke colour, circle width, circle radius and a progress of -1 come from
        // the dialog library's resources.
        ProgressWheelConfig config = new ProgressWheelConfig(context);
        assertEquals(0xFFA5DC86, config.strokeColor);
        assertEquals(4, config.circleWidth);
        assertEquals(34, config.circleRadius);
        assertEquals(-1f, config.progress, 0f);
    }
}
