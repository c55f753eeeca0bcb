// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): text component with its contents, style and siblings.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;

/**
 * Unlike Minecraft's MutableComponent, this stub defines no equals or hashCode, so components with
 * the same text, style and siblings compare unequal.
 */
public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private static final Pattern LANG_FILE = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    private static Map<String, String> language;

    @Nullable
    private final String text;
    @Nullable
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(@Nullable String text, @Nullable String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    @Nullable
    public String getKey() { return key; }
    @Override
    public Style getStyle() { return style; }
    @Override
    public List<Component> getSiblings() { return siblings; }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, key, args);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    /** append */
    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; }

    /** withStyle(UnaryOperator) */
    public MutableComponent m_130938_(UnaryOperator<Style> op) { style = op.apply(style); return this; }

    /** withStyle(ChatFormatting) */
    public MutableComponent m_130940_(ChatFormatting format) { style = style.applyFormat(format); return this; }

    /** withStyle(ChatFormatting...) */
    public MutableComponent m_130944_(ChatFormatting... formats) {
        for (ChatFormatting f : formats) m_130940_(f);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) { return m_130944_(formats); }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(key == null ? text : translate());
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    /**
     * Returns the plain text here, while Minecraft's MutableComponent gives a debug form listing
     * contents, siblings and style.
     */
    @Override
    public String toString() { return getString(); }

    /** The en_us text for the key with its %s / %1$s arguments filled; the key itself when unknown or malformed. */
    private String translate() {
        String pattern = language().getOrDefault(key, key);
        StringBuilder sb = new StringBuilder();
        Matcher m = FORMAT.matcher(pattern);
        int end = 0, next = 0;
        while (m.find()) {
            sb.append(pattern, end, m.start());
            end = m.end();
            if (m.group(2).equals("%")) {
                sb.append('%');
                continue;
            }
            if (!m.group(2).equals("s")) return key;
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (index < 0 || index >= args.length) return key;
            sb.append(args[index] instanceof Component c ? c.getString() : String.valueOf(args[index]));
        }
        return sb.append(pattern.substring(end)).toString();
    }

    // every assets/<namespace>/lang/en_us.json on the class path, read once
    private static synchronized Map<String, String> language() {
        if (language != null) return language;
        Map<String, String> map = new HashMap<>();
        try {
            Enumeration<URL> roots = MutableComponent.class.getClassLoader().getResources("assets");
            for (URL root : Collections.list(roots)) {
                if (root.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (JarEntry e : Collections.list(jar.entries())) {
                        if (LANG_FILE.matcher(e.getName()).matches()) read(new InputStreamReader(jar.getInputStream(e), StandardCharsets.UTF_8), map);
                    }
                } else {
                    try (Stream<Path> dirs = Files.list(Path.of(root.toURI()))) {
                        for (Path f : dirs.map(d -> d.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList())
                            read(Files.newBufferedReader(f, StandardCharsets.UTF_8), map);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return language = map;
    }

    private static void read(Reader reader, Map<String, String> into) throws IOException {
        try (reader) {
            Map<String, String> entries = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType());
            if (entries != null) into.putAll(entries);
        }
    }
}
