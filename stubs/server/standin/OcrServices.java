// Stand-in for TextIn (api.textin.com) and Baidu AI (aip.baidubce.com), answering in those
// services' own JSON shapes from the uploaded image or file: crop and enhance with the JDK's image
// classes, text recognition handed on to Debian's tesseract, PDF<->Word through PDFBox and POI.
// Handwriting and watermark removal, and plant / animal recognition, which no served package does,
// get plain answers computed from the image's colours (catalogue in backend.json).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.fontbox.ttf.TrueTypeCollection;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;

final class OcrServices {
    private static final String CJK_FONT = "/usr/share/fonts/truetype/wqy/wqy-microhei.ttc";
    private final JsonObject data;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    OcrServices(JsonObject data) {
        this.data = data;
    }

    StandInServer.Reply handle(StandInServer.Call call) {
        try {
            if (call.path.startsWith("/ai/service/")) {
                return textIn(call);
            }
            if (call.path.equals("/oauth/2.0/token")) {
                return token(call);
            }
            if (call.path.startsWith("/baike/")) {
                return baike(call);
            }
            return classify(call);
        } catch (IOException e) {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 500);
            reply.addProperty("message", "处理失败: " + e.getMessage());
            return StandInServer.Reply.json(reply);
        }
    }

    // ---- TextIn: {code, message, result} ----

    private StandInServer.Reply textIn(StandInServer.Call call) throws IOException {
        // Any non-empty app id and secret code pass this check; the real TextIn service checks
        // them against a registered account and rejects unknown ones.
        if (isEmpty(call.header("x-ti-app-id")) || isEmpty(call.header("x-ti-secret-code"))) {
            return textInReply(40101, "x-ti-app-id or x-ti-secret-code is empty", null);
        }
        String service = call.path.substring("/ai/service/".length());
        switch (service) {
            case "v2/recognize": {
                JsonArray lines = new JsonArray();
                for (String text : recognize(call.body)) {
                    JsonObject line = new JsonObject();
                    line.addProperty("text", text);
                    lines.add(line);
                }
                JsonObject result = new JsonObject();
                result.add("lines", lines);
                return textInReply(200, "success", result);
            }
            case "v1/image/watermark_remove":
                return imageResult(whiten(image(call.body), false));
            case "v1/handwritten_erase":
                return imageResult(whiten(image(call.body), true));
            case "v1/crop_enhance_image": {
                BufferedImage image = image(call.body);
                String position = call.query.get("size_and_positon");
                if (!"0".equals(call.query.get("crop_image")) && position != null) {
                    image = crop(image, position);
                }
                if ("5".equals(call.query.get("enhance_mode"))) {
                    image = enhance(image);
                }
                JsonObject item = new JsonObject();
                item.addProperty("image", base64Jpeg(image));
                JsonArray list = new JsonArray();
                list.add(item);
                JsonObject result = new JsonObject();
                result.add("image_list", list);
                return textInReply(200, "success", result);
            }
            case "v1/file-convert/pdf-to-word":
                return textInReply(200, "success", pdfToWord(call.body));
            case "v1/file-convert/word-to-pdf":
                return textInReply(200, "success", wordToPdf(call.body));
            default:
                return textInReply(40400, "no such service: " + service, null);
        }
    }

    private static StandInServer.Reply textInReply(int code, String message, Object result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        if (result instanceof JsonElement) {
            reply.add("result", (JsonElement) result);
        } else if (result != null) {
            reply.addProperty("result", result.toString());
        }
        return StandInServer.Reply.json(reply);
    }

    private StandInServer.Reply imageResult(BufferedImage image) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("image", base64Jpeg(image));
        return textInReply(200, "success", result);
    }

    /** The text lines that tesseract reads in the image, Chinese and English. */
    static List<String> recognize(byte[] imageBytes) throws IOException {
        File input = File.createTempFile("ocr", ".img");
        try {
            Files.write(input.toPath(), imageBytes);
            Process process = new ProcessBuilder("tesseract", input.getAbsolutePath(), "stdout", "-l", "chi_sim+eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
                throw new IOException("tesseract failed");
            }
            List<String> lines = new ArrayList<>();
            for (String line : out.split("\n")) {
                // tesseract spaces out Chinese characters; a space between two of them is dropped.
                String text = line.trim().replaceAll("(?<=[\\u4e00-\\u9fff])\\s+(?=[\\u4e00-\\u9fff])", "");
                if (!text.isEmpty()) {
                    lines.add(text);
                }
            }
            return lines;
        } catch (InterruptedException e) {
            throw new IOException(e);
        } finally {
            input.delete();
        }
    }

    private static BufferedImage image(byte[] bytes) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            throw new IOException("not an image");
        }
        return image;
    }

    private static String base64Jpeg(BufferedImage image) throws IOException {
        BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        rgb.getGraphics().drawImage(image, 0, 0, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(rgb, "jpg", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /**
     * Paper stays, print stays: handwriting (coloured ink: blue, red) or a watermark (light grey
     * marks) turns white.
     */
    private static BufferedImage whiten(BufferedImage image, boolean colouredInk) {
        BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                Color c = new Color(image.getRGB(x, y));
                int max = Math.max(c.getRed(), Math.max(c.getGreen(), c.getBlue()));
                int min = Math.min(c.getRed(), Math.min(c.getGreen(), c.getBlue()));
                boolean remove = colouredInk ? max - min > 60 : min > 150 && max - min < 40 && max < 245;
                out.setRGB(x, y, remove ? Color.WHITE.getRGB() : c.getRGB());
            }
        }
        return out;
    }

    /**
     * The quadrilateral of "0,0,x1,y1,x2,y2,x3,y3,x4,y4" (top-left, top-right, bottom-right,
     * bottom-left) straightened into a rectangle by bilinear mapping.
     */
    private static BufferedImage crop(BufferedImage image, String position) throws IOException {
        String[] parts = position.split(",");
        if (parts.length != 10) {
            throw new IOException("size_and_positon needs 4 corners");
        }
        double[] p = new double[8];
        for (int i = 0; i < 8; i++) {
            p[i] = Double.parseDouble(parts[i + 2]);
        }
        int width = (int) Math.round(Math.max(Math.hypot(p[2] - p[0], p[3] - p[1]), Math.hypot(p[4] - p[6], p[5] - p[7])));
        int height = (int) Math.round(Math.max(Math.hypot(p[6] - p[0], p[7] - p[1]), Math.hypot(p[4] - p[2], p[5] - p[3])));
        if (width < 1 || height < 1) {
            throw new IOException("empty crop area");
        }
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            double v = (y + 0.5) / height;
            for (int x = 0; x < width; x++) {
                double u = (x + 0.5) / width;
                double sx = (1 - u) * (1 - v) * p[0] + u * (1 - v) * p[2] + u * v * p[4] + (1 - u) * v * p[6];
                double sy = (1 - u) * (1 - v) * p[1] + u * (1 - v) * p[3] + u * v * p[5] + (1 - u) * v * p[7];
                int ix = (int) Math.min(image.getWidth() - 1, Math.max(0, sx));
                int iy = (int) Math.min(image.getHeight() - 1, Math.max(0, sy));
                out.setRGB(x, y, image.getRGB(ix, iy));
            }
        }
        return out;
    }

    /** Document look: grey, with the darkest 2% stretched to black and the lightest 2% to white. */
    private static BufferedImage enhance(BufferedImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] grey = new int[w * h];
        int[] histogram = new int[256];
        for (int i = 0; i < grey.length; i++) {
            Color c = new Color(image.getRGB(i % w, i / w));
            grey[i] = (c.getRed() * 30 + c.getGreen() * 59 + c.getBlue() * 11) / 100;
            histogram[grey[i]]++;
        }
        int low = 0;
        int high = 255;
        for (int sum = 0; low < 255 && (sum += histogram[low]) < grey.length / 50; low++) {
        }
        for (int sum = 0; high > 0 && (sum += histogram[high]) < grey.length / 50; high--) {
        }
        if (high <= low) {
            high = low + 1;
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < grey.length; i++) {
            int g = Math.max(0, Math.min(255, (grey[i] - low) * 255 / (high - low)));
            out.setRGB(i % w, i / w, new Color(g, g, g).getRGB());
        }
        return out;
    }

    /** A .docx with one paragraph per line of the PDF's text, as base64. */
    private static String pdfToWord(byte[] pdf) throws IOException {
        try (PDDocument document = Loader.loadPDF(pdf); XWPFDocument word = new XWPFDocument()) {
            String text = new PDFTextStripper().getText(document);
            for (String line : text.split("\\r?\\n")) {
                word.createParagraph().createRun().setText(line);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            word.write(out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        }
    }

    /** A PDF with the .docx's paragraphs as lines of text, as base64. */
    private static String wordToPdf(byte[] docx) throws IOException {
        List<String> lines = new ArrayList<>();
        try (XWPFDocument word = new XWPFDocument(new ByteArrayInputStream(docx))) {
            for (XWPFParagraph paragraph : word.getParagraphs()) {
                lines.add(paragraph.getText());
            }
        } catch (RuntimeException e) {
            throw new IOException("not a Word document");
        }
        try (PDDocument document = new PDDocument()) {
            PDFont font = font(document);
            float size = 12;
            float leading = 18;
            PDPage page = null;
            PDPageContentStream stream = null;
            float y = 0;
            for (String line : lines) {
                if (stream == null || y < 50) {
                    if (stream != null) {
                        stream.endText();
                        stream.close();
                    }
                    page = new PDPage(PDRectangle.A4);
                    document.addPage(page);
                    stream = new PDPageContentStream(document, page);
                    stream.beginText();
                    stream.setFont(font, size);
                    y = page.getMediaBox().getHeight() - 50;
                    stream.newLineAtOffset(50, y);
                }
                stream.showText(line);
                stream.newLineAtOffset(0, -leading);
                y -= leading;
            }
            if (stream != null) {
                stream.endText();
                stream.close();
            } else {
                document.addPage(new PDPage(PDRectangle.A4));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            document.save(out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        }
    }

    /** Debian's WenQuanYi Micro Hei for Chinese where installed, else Helvetica. */
    private static PDFont font(PDDocument document) throws IOException {
        File cjk = new File(CJK_FONT);
        if (cjk.exists()) {
            TrueTypeCollection collection = new TrueTypeCollection(cjk);
            PDFont[] font = new PDFont[1];
            collection.processAllFonts(ttf -> {
                if (font[0] == null) {
                    font[0] = PDType0Font.load(document, ttf, true);
                }
            });
            return font[0];
        }
        return new PDType1Font(Standard14Fonts.FontName.HELVETICA);
    }

    // ---- Baidu: token, then {log_id, result} or {error_code, error_msg} ----

    private StandInServer.Reply token(StandInServer.Call call) {
        JsonObject reply = new JsonObject();
        if (!"client_credentials".equals(call.query.get("grant_type")) || isEmpty(call.query.get("client_id"))
                || isEmpty(call.query.get("client_secret"))) {
            reply.addProperty("error", "invalid_client");
            reply.addProperty("error_description", "unknown client id");
            return StandInServer.Reply.json(reply);
        }
        // Any grant of type client_credentials with a non-empty client id and secret gets a token
        // here, whereas Baidu answers invalid_client for an id that is not a registered API key.
        String token = "24." + UUID.randomUUID().toString().replace("-", "");
        // Tokens are kept only in this set and in memory, so they never lapse however long they
        // are used, though expires_in says 30 days as Baidu's do, and they are all lost when the
        // server restarts.
        tokens.add(token);
        reply.addProperty("access_token", token);
        reply.addProperty("expires_in", 2592000);
        return StandInServer.Reply.json(reply);
    }

    private StandInServer.Reply classify(StandInServer.Call call) throws IOException {
        JsonObject reply = new JsonObject();
        if (!tokens.contains(call.query.get("access_token"))) {
            reply.addProperty("error_code", 110);
            reply.addProperty("error_msg", "Access token invalid or no longer valid");
            return StandInServer.Reply.json(reply);
        }
        Map<String, String> form = call.form();
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(form.getOrDefault("image", ""));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        BufferedImage image = bytes.length == 0 ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            reply.addProperty("error_code", 216201);
            reply.addProperty("error_msg", "image format error");
            return StandInServer.Reply.json(reply);
        }
        // Every path under /rest/2.0/ that does not end in /plant is answered as animal
        // recognition, while Baidu serves each recognition kind at its own path.
        boolean plant = call.path.endsWith("/plant");
        reply.addProperty("log_id", System.nanoTime());
        reply.add("result", plant ? classifyPlant(image) : classifyAnimal(image));
        return StandInServer.Reply.json(reply);
    }

    /** Plants: the green, yellow, red or purple share of the picture, matched to the catalogue. */
    private JsonArray classifyPlant(BufferedImage image) {
        double[] mean = new double[3];
        int count = 0;
        int total = 0;
        for (int y = 0; y < image.getHeight(); y += 2) {
            for (int x = 0; x < image.getWidth(); x += 2) {
                Color c = new Color(image.getRGB(x, y));
                total++;
                int max = Math.max(c.getRed(), Math.max(c.getGreen(), c.getBlue()));
                int min = Math.min(c.getRed(), Math.min(c.getGreen(), c.getBlue()));
                if (max - min > 50) {
                    mean[0] += c.getRed();
                    mean[1] += c.getGreen();
                    mean[2] += c.getBlue();
                    count++;
                }
            }
        }
        double share = (double) count / Math.max(1, total);
        if (share < 0.2) {
            return single("非植物", share);
        }
        return ranked(data.getAsJsonArray("plants"), divide(mean, count), share, false);
    }

    /** Animals: the mean colour and its spread (black and white fur) matched to the catalogue. */
    private JsonArray classifyAnimal(BufferedImage image) {
        double[] mean = new double[3];
        double spread = 0;
        int total = 0;
        for (int y = 0; y < image.getHeight(); y += 2) {
            for (int x = 0; x < image.getWidth(); x += 2) {
                Color c = new Color(image.getRGB(x, y));
                mean[0] += c.getRed();
                mean[1] += c.getGreen();
                mean[2] += c.getBlue();
                total++;
            }
        }
        mean = divide(mean, total);
        for (int y = 0; y < image.getHeight(); y += 2) {
            for (int x = 0; x < image.getWidth(); x += 2) {
                Color c = new Color(image.getRGB(x, y));
                spread += Math.abs((c.getRed() + c.getGreen() + c.getBlue()) / 3.0 - (mean[0] + mean[1] + mean[2]) / 3);
            }
        }
        spread /= Math.max(1, total);
        boolean contrast = spread > 80;
        double saturation = Math.max(mean[0], Math.max(mean[1], mean[2])) - Math.min(mean[0], Math.min(mean[1], mean[2]));
        // Plain green or blue pictures (a lawn, the sky) hold no animal.
        if (!contrast && saturation > 40 && (mean[1] > mean[0] || mean[2] > mean[0])) {
            return single("非动物", 0.9);
        }
        return ranked(data.getAsJsonArray("animals"), mean, 1, contrast);
    }

    private JsonArray ranked(JsonArray catalogue, double[] colour, double share, boolean contrast) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : catalogue) {
            JsonObject entry = element.getAsJsonObject();
            JsonArray rgb = entry.getAsJsonArray("rgb");
            double distance = Math.sqrt(Math.pow(colour[0] - rgb.get(0).getAsInt(), 2)
                    + Math.pow(colour[1] - rgb.get(1).getAsInt(), 2) + Math.pow(colour[2] - rgb.get(2).getAsInt(), 2));
            boolean wantsContrast = entry.has("contrast") && entry.get("contrast").getAsBoolean();
            if (wantsContrast != contrast) {
                distance += 200;
            }
            double score = Math.max(0.01, Math.min(0.99, share * (1 - distance / 442)));
            JsonObject item = new JsonObject();
            item.addProperty("name", entry.get("name").getAsString());
            item.addProperty("score", String.format("%.4f", score));
            JsonObject baike = new JsonObject();
            String id = AppBackend.md5(entry.get("name").getAsString()).substring(0, 12);
            baike.addProperty("baike_url", "https://baike.example/baike/item/" + id);
            baike.addProperty("image_url", "https://baike.example/baike/pic/" + id + ".png");
            baike.addProperty("description", entry.get("description").getAsString());
            item.add("baike_info", baike);
            items.add(item);
        }
        items.sort((a, b) -> Double.compare(b.get("score").getAsDouble(), a.get("score").getAsDouble()));
        JsonArray result = new JsonArray();
        items.subList(0, Math.min(3, items.size())).forEach(result::add);
        return result;
    }

    private static JsonArray single(String name, double score) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("score", String.format("%.4f", score));
        JsonArray result = new JsonArray();
        result.add(item);
        return result;
    }

    /** The encyclopedia's picture of a catalogue entry: a square of its colour. */
    private StandInServer.Reply baike(StandInServer.Call call) throws IOException {
        String id = call.path.substring(call.path.lastIndexOf('/') + 1).replace(".png", "");
        for (String kind : new String[]{"plants", "animals"}) {
            for (JsonElement element : data.getAsJsonArray(kind)) {
                JsonObject entry = element.getAsJsonObject();
                if (AppBackend.md5(entry.get("name").getAsString()).startsWith(id)) {
                    JsonArray rgb = entry.getAsJsonArray("rgb");
                    BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                    int colour = new Color(rgb.get(0).getAsInt(), rgb.get(1).getAsInt(), rgb.get(2).getAsInt()).getRGB();
                    for (int i = 0; i < 64 * 64; i++) {
                        image.setRGB(i % 64, i / 64, colour);
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    ImageIO.write(image, "png", out);
                    return new StandInServer.Reply(200, call.path.endsWith(".png") ? "image/png" : "text/html",
                            call.path.endsWith(".png") ? out.toByteArray()
                                    : ("<h1>" + entry.get("name").getAsString() + "</h1>").getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return new StandInServer.Reply(404, "text/plain", new byte[0]);
    }

    private static double[] divide(double[] sum, int count) {
        return new double[]{sum[0] / Math.max(1, count), sum[1] / Math.max(1, count), sum[2] / Math.max(1, count)};
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
