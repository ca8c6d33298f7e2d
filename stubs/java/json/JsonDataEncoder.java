// Stand-in for Firebase encoders' JSON encoder (renamed by the shrinker): writes a batched log request as JSON.
package json;

import java.io.IOException;
import java.io.Writer;

import encoders.EncodingException;
import model.BatchedLogRequest;

public class JsonDataEncoder {
    public void encode(Object value, Writer writer) throws IOException, EncodingException {
        if (!(value instanceof BatchedLogRequest))
            throw new EncodingException("Couldn't find encoder for type " + (value == null ? null : value.getClass().getName()));
        writer.write("{\"logRequest\":" + ((BatchedLogRequest) value).logRequests + "}");
        writer.flush();
    }
}
