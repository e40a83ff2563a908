/*
 * Robolectric unit tests, each of which builds one library helper and checks its output against
 * fixed expected values. The tests share no state and can run in any order.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import V.MeasurementData;
import V.ParamNames;
import V.ScreenViewBuilder;
import ads.identifier.AdvertisingIdService;
import ads.identifier.AdvertisingIdServiceStub;
import app.aidl.BinderStubBase;
import app.cache.CacheEntry;
import app.core.LogCollector;
import app.gms.ipc.ObjectHelper;
import app.model.Dimension;
import app.model.Record;
import app.model.TrackingHit;
import util.concurrent.NamedThreadFactory;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void trackingHitReadsBackWhatItWrote() throws Exception {
        TrackingHit hit = new TrackingHit();
        // A negative value is written as a ten-byte varint, which exercises the longest encoding.
        hit.type = -3;
        hit.firstTime = 1L << 40;
        hit.name = "Příchod";
        hit.campaign = "spring";
        hit.enabled = true;
        hit.sampled = false;
        hit.sessionId = 7L;
        // The null in the middle is skipped on writing, so the read-back message has two entries,
        // as the last assert checks.
        hit.entries = new Dimension[] {new Dimension(), null, new Dimension()};
        hit.records = new Record[] {new Record()};
        hit.score = 300;
        // computeMessageSize counts the tag, the length prefix and the body, so the buffer fits
        // the message with nothing spare.
        byte[] bytes = new byte[CodedOutputByteBufferNano.computeMessageSize(1, hit)];
        CodedOutputByteBufferNano.newInstance(bytes).writeMessage(1, hit);
        // The size is exact: the last byte is the end of the last field's varint.
        assertNotEquals(0, bytes[bytes.length - 1]);
        CodedInputByteBufferNano input = CodedInputByteBufferNano.newInstance(bytes);
        // Tag 10 is field 1 (1 << 3 = 8) plus wire type 2, a length-delimited message.
        assertEquals(1 << 3 | 2, input.readTag());
        TrackingHit back = new TrackingHit();
        input.readMessage(back);
        // readTag returns 0 once the buffer is used up, which shows that nothing follows the
        // message.
        assertEquals(0, input.readTag());
        assertEquals(hit, back);
        assertEquals(hit.hashCode(), back.hashCode());
        assertEquals(2, back.entries.length);
    }

    @Test
    public void screenViewBuilderGivesItsParameters() {
        // The pair with a null key is dropped, so only three entries remain: the hit type "&t",
        // the custom dimension and "&cid".
        Map params = new ScreenViewBuilder().setCustomDimension(1, "terminal").set(null, "ignored").set("&cid", "42").build();
        assertEquals(3, params.size());
        assertEquals("screenview", params.get("&t"));
        assertEquals("terminal", params.get(ParamNames.customDimension(1)));
        assertEquals("42", params.get("&cid"));
    }

    @Test
    public void valuesRenderWithoutEmptyParts() {
        // Zero values are left out: the list [1, [2, 0]] renders as "1, [2, ]".
        assertEquals("1, [2, ]", MeasurementData.format(Arrays.asList(1, Arrays.asList(2, 0))));
        Map nested = new HashMap();
        nested.put("y", 0L);
        nested.put("x", true);
        Map map = new HashMap();
        map.put("b", 0);
        map.put("a", nested);
        map.put("c", "");
        // Only "a" survives: "b" is 0 and "c" is empty, and inside "a" the 0L under "y" is dropped
        // as well, leaving x=true.
        assertEquals("a={x=true}", MeasurementData.format(map));
    }

    @Test
    public void advertisingIdProxyTalksToABinder() throws Exception {
        BinderStubBase service = new BinderStubBase("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService") {
            @Override
            protected boolean onExtraTransact(int code, Parcel data, Parcel reply, int flags) {
                // A no-exception header is written before each answer, because the proxy reads the
                // exception status before it reads the value.
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("ad-id-1");
                } else {
                    // 6 answers true; 2 echoes the boolean it was sent
                    reply.writeInt(code == 6 ? 1 : data.readInt());
                }
                return true;
            }
        };
        AdvertisingIdService proxy = AdvertisingIdServiceStub.asInterface(service);
        assertEquals("ad-id-1", proxy.getId());
        assertTrue(proxy.isLimitAdTrackingEnabled());
        assertTrue(proxy.isAdTrackingDisabled(false));
    }

    @Test
    public void toStringHelperListsFieldsInOrder() {
        String text = ObjectHelper.newToStringHelper("x").add("id", 42).add("note", null).toString();
        // The class name comes from the object passed in, a String here, and a null value is
        // printed as "null".
        assertEquals("String{id=42, note=null}", text);
    }

    @Test
    public void cacheEntryExpiresAfterItsTime() {
        CacheEntry entry = new CacheEntry(1000L, null, null, null, null, null, null, 1, 2);
        // The entry is expired only after its time has passed: at 1000 it is still valid, at 1001
        // it has expired.
        assertFalse(entry.isExpired(1000L));
        assertTrue(entry.isExpired(1001L));
    }

    @Test
    public void logCollectorKeepsTheNewestTwenty() {
        LogCollector log = new LogCollector();
        for (int i = 1; i <= 25; i++) {
            log.add(new LogCollector.LogEntry("tag", "m" + i, null, 1, 0));
        }
        String[] lines = log.toString().split("\n");
        // 25 entries go in and 20 lines come out, so the first five are dropped and m6 to m25
        // remain, oldest first.
        assertEquals(20, lines.length);
        assertTrue(lines[0].endsWith("tag(1): m6"));
        assertTrue(lines[19].endsWith("tag(1): m25"));
    }

    @Test
    public void threadFactoryNamesItsThreads() throws Exception {
        String[] seen = new String[1];
        // The result goes through an array because the lambda can only capture effectively final
        // variables; join makes the write visible to this thread.
        Thread thread = new NamedThreadFactory("upload").newThread(() -> seen[0] = Thread.currentThread().getName());
        thread.start();
        thread.join();
        // The thread gets the given name exactly, with no counter added to it.
        assertEquals("upload", seen[0]);
    }
}
