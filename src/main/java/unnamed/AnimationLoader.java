/*
 * Loads view animations from XML resources by walking a pull parser and building the platform
 * Animation that matches each tag, filling sets recursively. loadAnimation opens the parser and
 * hands it to parseAnimation, which returns what it built. callWithLaxStrictMode runs a Callable
 * with StrictMode relaxed for the current thread, and GoogleSdkPrefsHolder uses it to open a
 * preferences file.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.os.StrictMode;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AnimationLoader {
    public static Boolean cachedFlagOne;
    public static Boolean cachedFlagThree;
    public static Boolean cachedFlagTwo;

    /**
     * XML and I/O errors become a Resources.NotFoundException that carries the id in hex, for
     * example id 255 gives "#0xff", and keeps the original exception as its cause. The parser is
     * closed in finally whether parsing succeeds or fails.
     */
    public static Animation loadAnimation(Context context, int id) {
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getAnimation(id);
            // A null parent makes the returned animation the root. attrs is a view onto this same
            // parser, so each constructor reads the attributes of the tag that is current when it
            // runs.
            return parseAnimation(context, parser, null, Xml.asAttributeSet(parser));
        } catch (XmlPullParserException ex) {
            Resources.NotFoundException rnf = new Resources.NotFoundException("Can't load animation resource ID #0x" + Integer.toHexString(id));
            rnf.initCause(ex);
            throw rnf;
        } catch (IOException ex2) {
            Resources.NotFoundException rnf2 = new Resources.NotFoundException("Can't load animation resource ID #0x" + Integer.toHexString(id));
            rnf2.initCause(ex2);
            throw rnf2;
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    /**
     * Throws only on the main thread; a thread without a Looper gets null from myLooper and
     * passes.
     */
    public static void checkNotOnMainThread(String msg) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException(msg);
        }
    }

    /**
     * Reads events until the end tag at the entry depth or the end of the document. A set tag
     * recurses with the set as parent, so the nested call records a depth one level deeper and
     * returns at that set's own end tag. Each animation built is added to parent when one is
     * given, and the last one built at this level is returned, or null if no start tag was read.
     */
    public static Animation parseAnimation(Context context, XmlPullParser parser, AnimationSet parent, AttributeSet attrs) throws XmlPullParserException, IOException {
        int depth = parser.getDepth();
        Animation temp = null;
        while (true) {
            int type = parser.next();
            // Deeper end tags are skipped so nested content doesn't stop the loop.
            if ((type != XmlPullParser.END_TAG || parser.getDepth() > depth) && type != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    Animation animation;
                    String name = parser.getName();
                    if (name.equals("set")) {
                        AnimationSet set = new AnimationSet(context, attrs);
                        animation = set;
                        temp = set;
                        parseAnimation(context, parser, set, attrs);
                    } else if (name.equals("alpha")) {
                        animation = new AlphaAnimation(context, attrs);
                    } else if (name.equals("scale")) {
                        animation = new ScaleAnimation(context, attrs);
                    } else if (name.equals("rotate")) {
                        animation = new RotateAnimation(context, attrs);
                    } else if (name.equals("translate")) {
                        animation = new TranslateAnimation(context, attrs);
                    } else {
                        // Any other tag is taken as the class name of a custom animation
                        try {
                            // The class needs a public constructor taking Context and
                            // AttributeSet; any lookup or construction failure lands in the catch
                            // below.
                            animation = (Animation) Class.forName(name).getConstructor(new Class[]{Context.class, AttributeSet.class}).newInstance(new Object[]{context, attrs});
                        } catch (Exception e) {
                            throw new RuntimeException(StringHelper.builderOf("Unknown animation name: ").append(parser.getName()).append(" error:").append(e.getMessage()).toString());
                        }
                    }
                    temp = animation;
                    if (parent != null) {
                        parent.addAnimation(temp);
                    }
                }
            } else {
                return temp;
            }
        }
    }

    /**
     * The previous thread policy is restored in finally, so it comes back even when the callable
     * throws, and that exception still reaches the caller.
     */
    public static <T> T callWithLaxStrictMode(Callable<T> callable) throws Exception {
        StrictMode.ThreadPolicy originalPolicy = StrictMode.getThreadPolicy();
        try {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
            return callable.call();
        } finally {
            StrictMode.setThreadPolicy(originalPolicy);
        }
    }
}
