/*
 * Stand-in for the app's two AI servers, which can't be had here: generation (POST
 * sketch/image_generation, multipart parts "sketch", "prompt", "negative_prompt") and background
 * removal (POST remove_bg, multipart part "file"). A small local HTTP program on the JDK's own
 * HTTP server; each answer is a PNG computed from what the request carries:
 *  - generation: the sketch with every drawn pixel (any pixel that isn't near-white) painted in a
 *    colour that the prompt picks, shaded by the pixel's own lightness; the background stays white;
 *  - background removal: the image with every pixel close to its top-left corner's colour (the
 *    background) made transparent.
 * A request without a readable image, or a generation without a prompt, is answered 400.
 *
 * Start: java stubs/ai-server/aiserver/AiServer.java [port]   (8080 by default)
 */
package aiserver;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class AiServer {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("AI server stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Serves both endpoints on 127.0.0.1:port (0: a free port) until stop is called. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", AiServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, byte[]> parts = parts(exchange);
            BufferedImage answer;
            if (path.endsWith("/sketch/image_generation")) {
                BufferedImage sketch = image(parts.get("sketch"));
                byte[] prompt = parts.get("prompt");
                answer = sketch == null || prompt == null ? null : generate(sketch, new String(prompt, UTF_8));
            } else if (path.endsWith("/remove_bg")) {
                BufferedImage image = image(parts.get("file"));
                answer = image == null ? null : removeBackground(image);
            } else {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            if (answer == null) {
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(answer, "png", png);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
        } finally {
            exchange.close();
        }
    }

    /** The multipart body's parts by name. */
    private static Map<String, byte[]> parts(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) return parts;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
        // ISO-8859-1 maps each byte to one char and back, so the image bytes survive the split.
        String body = new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(part);
            if (headersEnd < 0 || !name.find() || name.start() > headersEnd) continue;
            // The part's content ends with the CRLF that precedes the next boundary.
            String content = part.substring(headersEnd + 4, Math.max(headersEnd + 4, part.length() - 2));
            parts.put(name.group(1), content.getBytes(ISO_8859_1));
        }
        return parts;
    }

    private static BufferedImage image(byte[] bytes) throws IOException {
        return bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
    }

    private static BufferedImage generate(BufferedImage sketch, String prompt) {
        Color colour = Color.getHSBColor((prompt.hashCode() & 0xffff) / 65536f, 0.7f, 0.9f);
        BufferedImage out = new BufferedImage(sketch.getWidth(), sketch.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                Color pixel = new Color(sketch.getRGB(x, y));
                int darkest = Math.min(pixel.getRed(), Math.min(pixel.getGreen(), pixel.getBlue()));
                float shade = 0.4f + 0.6f * (pixel.getRed() + pixel.getGreen() + pixel.getBlue()) / 765f;
                out.setRGB(x, y, darkest > 230 ? 0xFFFFFF : new Color((int) (colour.getRed() * shade),
                        (int) (colour.getGreen() * shade), (int) (colour.getBlue() * shade)).getRGB());
            }
        }
        return out;
    }

    private static BufferedImage removeBackground(BufferedImage image) {
        Color background = new Color(image.getRGB(0, 0));
        BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                Color pixel = new Color(image.getRGB(x, y));
                // JPEG blurs the colours a little, so "close" allows some difference per channel.
                boolean isBackground = Math.abs(pixel.getRed() - background.getRed()) < 24
                        && Math.abs(pixel.getGreen() - background.getGreen()) < 24
                        && Math.abs(pixel.getBlue() - background.getBlue()) < 24;
                out.setRGB(x, y, isBackground ? 0 : pixel.getRGB() | 0xFF000000);
            }
        }
        return out;
    }
}
