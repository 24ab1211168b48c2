// Stands in for the image upload host: POST /upload takes the multipart part "file" and answers
// {"url": ...}; GET /files/NAME gives the stored bytes back.
package com.belrono.mall.stub;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static com.belrono.mall.stub.StubServer.on;

/**
 * Uploads decode the body as ISO-8859-1, so every byte survives, and split it on the boundary. The
 * first part named "file" is kept in memory under a counter name plus its extension.
 */
final class FileHandlers {

    private static final Map<String, StubServer.Raw> FILES = new HashMap<>();

    static void register() {
        on("POST /upload", c -> {
            String boundary = "--" + c.contentType.substring(c.contentType.indexOf("boundary=") + 9).replace("\"", "");
            String body = new String(c.body, StandardCharsets.ISO_8859_1);
            for (String part : body.split(boundary)) {
                int headersEnd = part.indexOf("\r\n\r\n");
                if (headersEnd < 0 || !part.substring(0, headersEnd).contains("name=\"file\"")) {
                    continue;
                }
                String headers = part.substring(0, headersEnd);
                String fileName = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                String type = headers.replaceAll("(?si).*content-type: *([^\r\n]*).*", "$1");
                String name = (FILES.size() + 1) + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "");
                byte[] bytes = part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                FILES.put(name, new StubServer.Raw(200, type.equals(headers) ? "application/octet-stream" : type, bytes));
                return Collections.singletonMap("url", StubServer.base + "files/" + name);
            }
            return new StubServer.Raw(422, "text/plain", "no file part".getBytes(StandardCharsets.UTF_8));
        });
        on("GET /files/", c -> {
            StubServer.Raw file = FILES.get(c.path.substring("/files/".length()));
            return file != null ? file : new StubServer.Raw(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        });
    }
}
