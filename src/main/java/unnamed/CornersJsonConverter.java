/*
 * Converts a CornersValue to and from a JSONObject with one integer expression per corner.
 * serialize goes through writeCorners, which writes each corner expression under its own key
 * through JsonExpressionParser. deserialize reads the same four keys as optional int expressions.
 * It converts numbers with NUMBER_TO_INT and passes a per-corner default from DefaultValues.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class CornersJsonConverter implements Serializer, Deserializer {
    /**
     * Uses the same four keys that deserialize reads, so a value written here reads back into the
     * same corners.
     */
    public static JSONObject writeCorners(ParsingContext parsingContext, CornersValue cornersValue) {
        JSONObject json = new JSONObject();
        JsonExpressionParser.writeExpression(parsingContext, json, "bottom-left", cornersValue.bottomLeft);
        JsonExpressionParser.writeExpression(parsingContext, json, "bottom-right", cornersValue.bottomRight);
        JsonExpressionParser.writeExpression(parsingContext, json, "top-left", cornersValue.topLeft);
        JsonExpressionParser.writeExpression(parsingContext, json, "top-right", cornersValue.topRight);
        return json;
    }

    @Override
    public final Object deserialize(ParsingContext parsingContext, Object obj) throws JSONException {
        // The cast throws ClassCastException when obj is not a JSONObject.
        JSONObject json = (JSONObject) obj;
        // The reads are passed as bottom-left, bottom-right, top-left, top-right. That is the
        // order writeCorners takes the bottomLeft, bottomRight, topLeft and topRight fields, and
        // reordering the arguments would swap corners.
        return new CornersValue(JsonExpressionParser.readOptionalExpression(parsingContext, json, "bottom-left", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, DefaultValues.bottomLeftDefault), JsonExpressionParser.readOptionalExpression(parsingContext, json, "bottom-right", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, DefaultValues.bottomRightDefault), JsonExpressionParser.readOptionalExpression(parsingContext, json, "top-left", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, DefaultValues.topLeftDefault), JsonExpressionParser.readOptionalExpression(parsingContext, json, "top-right", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, DefaultValues.topRightDefault));
    }

    @Override
    public final Object serialize(ParsingContext parsingContext, Object obj) {
        // The cast throws ClassCastException for anything other than a CornersValue.
        return writeCorners(parsingContext, (CornersValue) obj);
    }
}
