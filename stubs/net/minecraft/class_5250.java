// Stand-in for Minecraft's MutableText (intermediary class_5250): a literal or translated text with appended
// siblings. Translations come from each loaded mod's assets/<modid>/lang/en_us.json; %s takes the arguments.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.quiltmc.loader.api.ModContainer;
import org.quiltmc.loader.api.QuiltLoader;

public class class_5250 implements class_2561 {
    private static Map<String, String> language;
    private final String content;
    private final boolean translatable;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String content, boolean translatable, Object... args) {
        this.content = content;
        this.translatable = translatable;
        this.args = args;
    }

    private static synchronized Map<String, String> language() {
        // Read once and then kept, while Minecraft reloads languages with its resources; mods
        // passed to QuiltLoader.setup after the first lookup are never read.
        if (language == null) {
            language = new HashMap<>();
            for (ModContainer mod : QuiltLoader.getAllMods()) {
                Path lang = mod.getPath("assets/" + mod.metadata().id() + "/lang/en_us.json");
                if (lang != null && Files.isRegularFile(lang)) {
                    try {
                        language.putAll(new Gson().fromJson(Files.readString(lang), new TypeToken<Map<String, String>>() {}.getType()));
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }
            }
        }
        return language;
    }

    @Override
    public String getString() {
        StringBuilder result = new StringBuilder();
        if (translatable) {
            Object[] strings = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                strings[i] = args[i] instanceof class_2561 text ? text.getString() : String.valueOf(args[i]);
            }
            result.append(String.format(language().getOrDefault(content, content), strings));
        } else {
            result.append(content);
        }
        siblings.forEach(sibling -> result.append(sibling.getString()));
        return result.toString();
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(content, translatable, args);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }
}
