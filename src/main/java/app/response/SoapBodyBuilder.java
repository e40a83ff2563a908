/*
 * Builds SOAP request bodies as XML text for numbered server commands. buildBody creates one
 * serializer over a StringWriter with the Envelope, Body and ABRACall tags already open. The
 * matching builder then writes a pcCmd element holding the command name and, for most commands, a
 * paParams element whose item children are "Key;value" strings. Every builder ends with
 * writeEnvelopeEnd, which closes the three tags and ends the document. buildBody then returns the
 * writer's text and ignores what the builder returns. Bundle values are concatenated directly, so
 * a missing key shows up as the text "null".
 */
package app.response;

import android.os.Bundle;
import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

import app.core.SystemUtils;

public abstract class SoapBodyBuilder {

    /**
     * Uses the empty namespace. The serializer escapes the text, so characters such as '<' in a
     * value don't break the XML.
     */
    public static void writeTextElement(XmlSerializer serializer, String name, String value) throws IOException {
        serializer.startTag("", name);
        serializer.text(value);
        serializer.endTag("", name);
    }

    /**
     * Tags close in the reverse of the order newEnvelopeSerializer opened them. endDocument
     * flushes the serializer; before it, the StringWriter may hold little or nothing, so this call
     * must come before the writer is read.
     */
    private static void writeEnvelopeEnd(XmlSerializer serializer) throws IOException {
        serializer.endTag("", "ABRACall");
        serializer.endTag("", "SOAP-ENV:Body");
        serializer.endTag("", "SOAP-ENV:Envelope");
        serializer.endDocument();
    }

    /**
     * The command code picks the builder. Codes 2 and unknown values return an empty body: the
     * envelope start that newEnvelopeSerializer wrote is never flushed to the writer.
     */
    public static String buildBody(int msgType, Bundle bundle) throws IOException {
        StringWriter writer = new StringWriter();
        // This serializer opens the envelope, and every builder below goes on with it.
        XmlSerializer serializer = newEnvelopeSerializer(writer);
        // Each case reads the writer only after its builder has finished and flushed.
        switch (msgType) {
            case 0:
                buildGetLoginNameParams("GetLoginName", serializer, writer);
                return writer.toString();
            case 1:
                buildGetConfigParams("GetConfig", bundle, serializer, writer);
                return writer.toString();
            case 3:
                buildGetWorkersParams("GetWorkers", bundle, serializer, writer);
                return writer.toString();
            case 4:
                buildGetTimeParams("GetTime", bundle, serializer, writer);
                return writer.toString();
            case 5:
                buildLoginParams("CheckUserLogin", bundle, serializer, writer);
                return writer.toString();
            case 6:
                buildEventHistoryParams("EventHistory", bundle, serializer, writer);
                return writer.toString();
            case 7:
                buildWhoIsParams("WhoIs", bundle, serializer, writer);
                return writer.toString();
            case 8:
                buildDeleteIdParams("DeleteID", bundle, serializer, writer);
                return writer.toString();
            case 9:
                buildSaveIdParams("SaveID", bundle, serializer, writer);
                return writer.toString();
            case 10:
                buildAddEventParams("AddEvent", bundle, serializer, writer);
                return writer.toString();
            case 11:
                buildEditEventParams("EditEvent", bundle, serializer, writer);
                return writer.toString();
            case 12:
                buildDeleteEventParams("DeleteEvent", bundle, serializer, writer);
                return writer.toString();
            case 13:
                buildGetFirmParams("GetFirm", bundle, serializer, writer);
                return writer.toString();
            case 14:
                buildGetOrdersParams("GetOrders", bundle, serializer, writer);
                return writer.toString();
            default:
                return writer.toString();
        }
    }

    /**
     * NObjVersion, SChip_ID, SWLType_ID, STerm_ID and STermName are always sent. SSU_ID, the two
     * dates, coordinates, address and SBusOrder_ID are sent only when present.
     */
    private static String buildAddEventParams(String cmd, Bundle bundle, XmlSerializer serializer, StringWriter writer) throws IOException {
        serializer.startTag("", "pcCmd");
        serializer.text(cmd);
        serializer.endTag("", "pcCmd");
        serializer.startTag("", "paParams");
        writeTextElement(serializer, "item", "NObjVersion;" + bundle.getString("objVersion"));
        writeTextElement(serializer, "item", "SChip_ID;" + bundle.getString("mChipId"));
        if (bundle.getString("userId") != null) {
            writeTextElement(serializer, "item", "SSU_ID;" + bundle.getString("userId"));
        }
        writeTextElement(serializer, "item", "SWLType_ID;" + bundle.getString("wlType"));

        String dateBegin = bundle.getString("dateBegin");
        String dateEnd = bundle.getString("dateEnd");
        // The check uses the local copy, but the value is read from the bundle again; both give
        // the same string.
        if (dateBegin != null) {
            writeTextElement(serializer, "item", "DDateTimeBegin;" + bundle.getString("dateBegin"));
        }
        if (dateEnd != null) {
            writeTextElement(serializer, "item", "DDateTimeEnd;" + bundle.getString("dateEnd"));
        }
        // Bundle.getDouble returns 0.0 if the key holds a non-double value. The decimal point
        // becomes a comma: 55.75 is sent as "FLatitude;55,75", and 1.0E-4 as "1,0E-4".
        if (bundle.containsKey("latitude")) {
            writeTextElement(serializer, "item", "FLatitude;" + String.valueOf(bundle.getDouble("latitude")).replace(".", ","));
        }
        if (bundle.containsKey("longitude")) {
            writeTextElement(serializer, "item", "FLongitude;" + String.valueOf(bundle.getDouble("longitude")).replace(".", ","));
        }
        if (bundle.containsKey("address")) {
            String address = bundle.getString("address");
            // Cuts the address to its first 199 characters, so a 250-character address sends 199.
            // A null or empty address adds no item.
            if (!SystemUtils.isEmptyOrNull(address) && address.length() > 199) {
                address = address.substring(0, 199);
            }
            if (!SystemUtils.isEmptyOrNull(address)) {
                writeTextElement(serializer, "item", "SAddress;" + address);
            }
        }
        // The check is on the key, not the value: a key mapped to null sends "SBusOrder_ID;null".
        if (bundle.containsKey("orderId")) {
            writeTextElement(serializer, "item", "SBusOrder_ID;" + bundle.getString("orderId"));
        }
        String termId = bundle.getString("termId");
        String termName = bundle.getString("termName");
        // Both terminal items are always written; a missing id or name is sent as an empty value,
        // such as "STerm_ID;".
        if (termId == null) {
            termId = "";
        }
        writeTextElement(serializer, "item", "STerm_ID;" + termId);
        writeTextElement(serializer, "item", "STermName;" + (termName == null ? "" : termName));

        serializer.endTag("", "paParams");
        writeEnvelopeEnd(serializer);
        return "";
    }

    private static String buildLoginParams(String cmd, Bundle bundle, XmlSerializer serializer, StringWriter writer) throws IOException {
        serializer.startTag("", "pcCmd");
        serializer.text(cmd);
        serializer.endTag("", "pcCmd");
        serializer.startTag("", "paParams");
        String chipId = bundle.getString("mChipId");
        // A chip id takes priority: when mChipId is present, only SChip_ID is sent and the login
        // and password are left out.
        if (chipId == null) {
            writeTextElement(serializer, "item", "SLogin;" + bundle.getString("loginName"));
            writeTextElement(serializer, "item", "SPassword;" + bundle.getString("password"));
        } else {
            writeTextElement(serializer, "item", "SChip_ID;" + chipId);
        }
        serializer.endTag("", "paParams");
        writeEnvelopeEnd(serializer);
        return "";
    }

    private static String buildDeleteEventParams(String cmd, Bundle bundle, XmlSerializer serializer, StringWriter writer) throws IOException {
        serializer.startTag("", "pcCmd");
        serializer.text(cmd);
        serializer.endTag("", "pcCmd");
        serializer.startTag("", "paParams");
        // Both items are unconditional, so missing keys are sent as "null" values.
        writeTextElement(serializer, "item", "SWL_ID;" + bundle.getString("intId"));
        writeTextElement(serializer, "item", "SSU_ID;" + bundle.getString("userId"));
        serializer.endTag("", "paParams");
        writeEnvelopeEnd(serializer);
        return "";
    }

    private static String buildDeleteIdParams(String cmd, Bundle bundle, XmlSerializer serializer, StringWriter writer) throws IOException {
        serializer.startTag("", "pcCmd");
        serializer.text(cmd);
        serializer.endTag("", "pcCmd");
        serializer.startTag("", "paParams");
        // Same item layout as SaveID; only the pcCmd text tells the two commands apart.
        writeTextElement(serializer, "item", "SWR_ID;" + bundle.getString("intId"));
        writeTextElement(serializer, "item", "SChip_ID;" + bundle.getString("mChipId"));
        serializer.endTag("", "paParams");
        writeEnvelopeEnd(serializer);
        return "";
    }

    private static String buildEditEventParams(String cmd, Bundle bundle, XmlSerializer serializer, StringWriter writer) throws IOException {
        serializer.startTag("", "pcCmd");
        serializer.text(cmd);
        serializer.endTag("", "pcCmd");
        serializer.startTag("", "paParams");
        // Like AddEvent, but it identifies the event with SWL_ID, always sends SSU_ID, and sends
        // no location, address, order or terminal items.
        writeTextElement(serializer, "item", "NObjVersion;" + bundle.getString("objVersion"));
        writeTextElement(serializer, "item", "SWL_ID;" + bundle.getString("intId"));
        writeTextElement(serializer, "item", "SSU_ID;" + bundle.getString("userId"));
        writeTextElement(serializer, "item", "SWLType_ID;" + bundle.getString("wlType"));
        String dateBegin = bundle.getString("dateBegin");
        String dateEnd = bundle.getString("dateEnd");
        if (dateBegin != null) {
            writeTextElement(serializer, "item", "DDateTimeBegin;" + bundle.getString("dateBegin"));
        }
        if (dateEnd != null) {
            writeTextElement(serializer, "item", "DDateTimeEnd;" + bundle.getString("dateEnd"));
        }
        serializer.endTag("", "paParams");
        writeEnvelopeEnd(serializer);
        return "";
    }

    private static String buildEventHistoryParams(String cmd, Bundle bundle, XmlSerializer serializer, StringWriter writer) throws IOException {
        serializer.startTag("", "pcCmd");
        serializer.text(cmd);
        serializer.endTag("", "pcCmd");
        serializer.startTag("", "paParams");
        String chipId = bundle.getString("mChipId");
        String since = bundle.getString("dateBegin");
        String till = bundle.getString("dateEnd");
        // Either end of the date range may be left out. The owner item is SChip_ID when mChipId is
        // present, and otherwise SWR_ID from wrId.
        if (since != null) {
            writeTextElement(serializer, "item", "DSince;" + since);
        }
        if (till != null) {
            writeTextElement(serializer, "item", "DTill;" + till);
        }
        if (chipId == null) {
            writeTextElement(serializer, "item", "SWR_ID;" + bundle.getString("wrId"));
        } else {
            writeTextElement(serializer, "item", "SChip_ID;" + chipId);
        }
        serializer.endTag("", "paParams");
        writeEnvelopeEnd(serializer);
        return "";
    }

    private static String buildGetConfigParams(String cmd, Bundle bundle, XmlSerializer serializer, StringWriter writer) throws IOException {
        serializer.startTag("", "pcCmd");
        serializer.text(cmd);
        // GetConfig writes no paParams element, while GetFirm and GetTime write an empty one.
        serializer.endTag("", "pcCmd");
        writeEnvelopeEnd(serializer);
        return "";
    }

    private static String buildGetFirmParams(String cmd, Bundle bundle, XmlSerializer serializer, StringWriter writer) throws IOException {
        serializer.startTag("", "pcCmd");
        serializer.text(cmd);
        serializer.endTag("", "pcCmd");
        serializer.startTag("", "paParams");
        serializer.endTag("", "paParams");
        writeEnvelopeEnd(serializer);
        return "";
    }

    private static String buildGetOrdersParams(String cmd, Bundle bundle, XmlSerializer serializer, StringWriter writer) throws IOException {
        serializer.startTag("", "pcCmd");
        serializer.text(cmd);
        serializer.endTag("", "pcCmd");
        serializer.startTag("", "paParams");
        String terminalId = bundle.getString("termId");
        // A null or empty terminal id leaves paParams empty, with no STerminalID item.
        if (!SystemUtils.isEmptyOrNull(terminalId)) {
            writeTextElement(serializer, "item", "STerminalID;" + terminalId);
        }
        serializer.endTag("", "paParams");
        writeEnvelopeEnd(serializer);
        return "";
    }

    private static String buildGetTimeParams(String cmd, Bundle bundle, XmlSerializer serializer, StringWriter writer) throws IOException {
        serializer.startTag("", "pcCmd");
        serializer.text(cmd);
        serializer.endTag("", "pcCmd");
        serializer.startTag("", "paParams");
        serializer.endTag("", "paParams");
        writeEnvelopeEnd(serializer);
        return "";
    }

    private static String buildGetWorkersParams(String cmd, Bundle bundle, XmlSerializer serializer, StringWriter writer) throws IOException {
        serializer.startTag("", "pcCmd");
        serializer.text(cmd);
        serializer.endTag("", "pcCmd");
        serializer.startTag("", "paParams");
        String divisionId = bundle.getString("parent");
        // A missing parent, or the value "ALL", sends no division item.
        if (divisionId != null && !divisionId.equals("ALL")) {
            writeTextElement(serializer, "item", "SDivision_ID;" + divisionId);
        }
        serializer.endTag("", "paParams");
        writeEnvelopeEnd(serializer);
        return "";
    }

    private static String buildSaveIdParams(String cmd, Bundle bundle, XmlSerializer serializer, StringWriter writer) throws IOException {
        serializer.startTag("", "pcCmd");
        serializer.text(cmd);
        serializer.endTag("", "pcCmd");
        serializer.startTag("", "paParams");
        writeTextElement(serializer, "item", "SWR_ID;" + bundle.getString("intId"));
        writeTextElement(serializer, "item", "SChip_ID;" + bundle.getString("mChipId"));
        serializer.endTag("", "paParams");
        writeEnvelopeEnd(serializer);
        return "";
    }

    private static String buildWhoIsParams(String cmd, Bundle bundle, XmlSerializer serializer, StringWriter writer) throws IOException {
        serializer.startTag("", "pcCmd");
        serializer.text(cmd);
        serializer.endTag("", "pcCmd");
        serializer.startTag("", "paParams");
        // The worker id for SWR_ID is read from the "parent" key, not "intId".
        writeTextElement(serializer, "item", "SWR_ID;" + bundle.getString("parent"));
        serializer.endTag("", "paParams");
        writeEnvelopeEnd(serializer);
        return "";
    }

    private static String buildGetLoginNameParams(String cmd, XmlSerializer serializer, StringWriter writer) throws IOException {
        serializer.startTag("", "pcCmd");
        serializer.text(cmd);
        serializer.endTag("", "pcCmd");
        writeEnvelopeEnd(serializer);
        // It returns the full flushed text, but buildBody ignores this value and reads the writer
        // itself.
        return writer.toString();
    }

    // Opens the SOAP envelope, body and ABRACall element on the given writer.
    private static XmlSerializer newEnvelopeSerializer(StringWriter writer) throws IOException {
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(writer);
        // The writer holds characters, so ISO-8859-1 only labels the XML declaration; standalone
        // TRUE adds standalone="yes" to that declaration.
        serializer.startDocument("ISO-8859-1", Boolean.TRUE);
        serializer.startTag("", "SOAP-ENV:Envelope");
        // Tags use literal "SOAP-ENV:" names with an empty namespace, so the prefix is declared by
        // hand as an ordinary attribute.
        serializer.attribute("", "xmlns:SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");
        serializer.startTag("", "SOAP-ENV:Body");
        serializer.startTag("", "ABRACall");
        return serializer;
    }

}
