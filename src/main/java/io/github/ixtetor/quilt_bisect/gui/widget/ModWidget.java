/*
 * Shows one mod as a small icon followed by its name, with a tooltip that lists the mod's name,
 * id, description, any contact links and its source paths. The constructor sizes the widget from
 * the font height and the name's width. It reads the three contact entries once and builds the
 * tooltip from them. A click runs whatever action the ClickBehaviorHolder holds at that moment.
 * Because the holder is a mutable object passed in, widgets that share one holder all switch
 * together when its inner value changes. The icon texture is registered the first time
 * getIconTexture is called, which the draw method does, and is then cached in iconLocation.
 */
package io.github.ixtetor.quilt_bisect.gui.widget;

import com.google.common.collect.Sets;
import com.mojang.blaze3d.systems.RenderSystem;

import io.github.ixtetor.quilt_bisect.QuiltBisect;
import io.github.ixtetor.quilt_bisect.gui.IconStore;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.class_1043;
import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_5250;
import net.minecraft.class_6382;
import net.minecraft.class_7919;

import org.jetbrains.annotations.Nullable;
import org.quiltmc.loader.api.ModContainer;
import org.quiltmc.loader.api.QuiltLoader;

public class ModWidget extends class_339 {
    public final IconStore iconStore;
    /**
     * openUrl compares these against the lowercased scheme, so entries must be written in
     * lowercase.
     */
    private static final Set<String> ALLOWED_PROTOCOLS = Sets.newHashSet("http", "https");
    public static final class_2583 MOD_ID_STYLE = class_2583.field_24360.method_10977(class_124.field_1080);
    public static final class_2583 DESCRIPTION_STYLE = class_2583.field_24360.method_27706(class_124.field_1075);

    public static final class_2583 PATH_STYLE = class_2583.field_24360.method_27706(class_124.field_1080);
    /**
     * This is read once, when the class loads, so the client and its font must already exist or
     * class initialisation fails. The icon square, height() and the constructor's width all derive
     * from this value.
     */
    private static final int fontHeight = Objects.requireNonNull(class_310.method_1551().field_1772).field_2000;
    private final ClickBehaviorHolder clickBehaviorHolder;
    private final ModContainer mod;
    @Nullable
    private final String homepage;
    @Nullable
    private final String issues;
    @Nullable
    private final String sources;
    protected class_2960 iconLocation;

    public ModWidget(int x, int y, ClickBehaviorHolder clickBehaviorHolder, ModContainer mod, IconStore iconStore) {
        // The widget starts as a height() square; the call just below widens it to fit the icon
        // and the name.
        super(x, y, height(), height(), class_2561.method_30163(mod.metadata().name()));
        this.clickBehaviorHolder = clickBehaviorHolder;
        // The width is the icon, plus the name's width, plus the 3-pixel gap used when drawing the
        // name. For example, fontHeight 9 and a name 40 pixels wide give a width of 52.
        this.method_25358(fontHeight + class_310.method_1551().field_1772.method_27525(method_25369()) + 3);
        this.mod = mod;
        this.iconStore = iconStore;
        // Any of these three entries may be null; every later use checks for null first.
        this.homepage = mod.metadata().getContactInfo("homepage");
        this.issues = mod.metadata().getContactInfo("issues");
        this.sources = mod.metadata().getContactInfo("sources");
        method_47400(buildTooltip());
    }

    private static void openFile(Path path) {
        // This builds a file: URI and calls openLink directly, so it skips the scheme check in
        // openUrl.
        openLink(path.toFile().toURI());
    }

    /**
     * Only http and https are opened, compared case-insensitively. A link that is malformed or has
     * a missing or other scheme is not opened.
     */
    private static void openUrl(String url) {
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            if (scheme == null) {
                // These throws exist only to reach the empty catch below, so a rejected link is
                // dropped without any message.
                throw new URISyntaxException(url, "Missing protocol");
            }
            if (!ALLOWED_PROTOCOLS.contains(scheme.toLowerCase(Locale.ROOT))) {
                throw new URISyntaxException(url, "Unsupported protocol: " + scheme.toLowerCase(Locale.ROOT));
            }
            openLink(uri);
        } catch (URISyntaxException ignored) {
        }
    }

    private static void copy(String text) {
        class_310.method_1551().field_1774.method_1455(text);
    }

    private static void openLink(URI link) {
        class_156.method_668().method_673(link);
    }

    /**
     * Joins one nested path chain. The outermost path is shortened by relativizePath, and each
     * inner path is appended as-is after "///". For example, [<game>/mods/a.jar, jars/b.jar]
     * becomes "<mods>/a.jar///jars/b.jar". An empty list throws at get(0).
     */
    private static String preparePath(List<Path> nestedPaths)
    {
        StringBuilder result = new StringBuilder(relativizePath(nestedPaths.get(0)));
        for (int i=1; i<nestedPaths.size(); i++) {
            Path path = nestedPaths.get(i);
            result.append("///");
            result.append(path.toString());
        }
        return result.toString();
    }
    public static int height() {
        // This is one font-high row with a pixel of margin on each side; the icon is drawn 1 pixel
        // in and the name 2 pixels down.
        return fontHeight+2;
    }

    public static String relativizePath(Path path) {
        // Both this path and the given path are made absolute and normalized, so ".." segments
        // cannot break the prefix checks.
        Path gameDir = QuiltLoader.getGameDir().toAbsolutePath().normalize();
        Path modsDir = gameDir.resolve("mods");
        String fsSep = path.getFileSystem().getSeparator();
        path = path.toAbsolutePath().normalize();
        // The mods folder is checked before the game folder because it lies inside it; with game
        // dir /g, /g/mods/x.jar gives "<mods>/x.jar" and /g/logs/y gives "<game>/logs/y".
        if (path.startsWith(modsDir)) {
            return "<mods>" + fsSep + modsDir.relativize(path);
        }
        if (path.startsWith(gameDir)) {
            return "<game>" + fsSep + gameDir.relativize(path);
        }
        String pathStr = path.toString();
        String userHome = System.getProperty("user.home");
        // When the home property is empty, the full path is returned unchanged.
        if (userHome.isEmpty()) {
            return pathStr;
        }
        // for later calls to startsWith
        if (!userHome.endsWith(fsSep)) {
            userHome = userHome + fsSep;
        }
        if (pathStr.startsWith(userHome)) {
            return "<user>" + fsSep + pathStr.substring(userHome.length());
        }
        return pathStr;
    }
    private class_7919 buildTooltip() {
        // The tooltip is the name, then the id in MOD_ID_STYLE, then the description in
        // DESCRIPTION_STYLE followed by a blank line, then each contact entry that exists, then
        // the paths.
        class_5250 text = class_2561.method_30163(mod.metadata().name() + "\n")
                .method_27661()
                .method_10852(class_2561.method_30163(mod.metadata().id()+"\n")
                        .method_36136(ModWidget.MOD_ID_STYLE).get(0))
                .method_10852(class_2561.method_30163(mod.metadata().description()+"\n\n")
                        .method_36136(ModWidget.DESCRIPTION_STYLE).get(0));
        if (this.homepage != null) {
            text.method_10852(class_2561.method_30163(homepage + "\n"));
        }
        if (this.issues != null) {
            text.method_10852(class_2561.method_30163(issues + "\n"));
        }
        if (this.sources != null) {
            text.method_10852(class_2561.method_30163(sources + "\n\n"));
        }
        // Each element of getSourcePaths is one nested chain, rendered by preparePath; chains are
        // separated by a blank line and all use PATH_STYLE.
        text.method_10852(class_2561.method_30163(mod.getSourcePaths().stream().map(ModWidget::preparePath).collect(Collectors.joining("\n\n"))).method_36136(ModWidget.PATH_STYLE).get(0));
        return class_7919.method_47407(text);
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        // The holder is read on every click, so a change to it takes effect at once. Contact
        // actions do nothing when their entry is absent.
        switch (clickBehaviorHolder.inner) {
            case CopyId -> copy(mod.metadata().id());
            case CopyName -> copy(mod.metadata().name());
            // This copies the full, unshortened form of the first path in the first source chain,
            // the same path that OpenPath opens.
            case CopyPath ->  copy(mod.getSourcePaths().get(0).get(0).toString());
            case CopyIssues -> {
                if (issues != null) {
                    copy(issues);
                }
            }
            case CopySources -> {
                if (sources != null) {
                    copy(sources);
                }
            }
            case CopyHomepage -> {
                if (homepage != null) {
                    copy(homepage);
                }
            }
            case OpenPath -> openFile(mod.getSourcePaths().get(0).get(0));
            case OpenIssues -> {
                if (issues != null) {
                    openUrl(issues);
                }
            }
            case OpenHomepage -> {
                if (homepage != null) {
                    openUrl(homepage);
                }
            }
            case OpenSources -> {
                if (sources != null) {
                    openUrl(sources);
                }
            }
        }
    }

    @Override
    protected void method_47399(class_6382 builder) {}

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
        // The shader colour is reset to opaque white and blending is on only while the icon is
        // drawn, so the icon's alpha is honoured. Blending is turned off again before the name is
        // drawn.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.enableBlend();
        // The whole texture is drawn as a fontHeight square, 1 pixel in from the widget's top-left
        // corner.
        graphics.method_25290(getIconTexture(),method_46426()+1, method_46427()+1, 0, 0, fontHeight, fontHeight, fontHeight, fontHeight);
        RenderSystem.disableBlend();
        // The name is drawn at x + fontHeight + 3, which matches the width set in the constructor,
        // in colour 0xFFFFFF (white).
        graphics.method_27535(class_310.method_1551().field_1772, this.method_25369(), this.method_46426() + fontHeight + 3, this.method_46427() + 2, 16777215);
    }


    public class_2960 getIconTexture() {
        if (iconLocation == null) {
            // The key comes from the mod id, so two widgets for the same mod register under the
            // same location. The icon is requested at 64 times a value read from the client
            // options.
            iconLocation = new class_2960(QuiltBisect.MOD_ID, mod.metadata().id()+"_icon");
            class_1043 icon = iconStore.getIcon(mod,64*class_310.method_1551().field_1690.method_42474().method_41753());
            class_310.method_1551().method_1531().method_4616(iconLocation, icon);
        }
        return iconLocation;
    }

    /**
     * This is a mutable wrapper, so one instance shared by many widgets changes the click action
     * of all of them at once.
     */
    public static class ClickBehaviorHolder {
        public ClickBehavior inner;

        public ClickBehaviorHolder(ClickBehavior inner) {
            this.inner = inner;
        }
    }

    public enum ClickBehavior {
        OpenPath,
        OpenHomepage,
        OpenIssues,
        OpenSources,
        CopyPath,
        CopyHomepage,
        CopyIssues,
        CopySources,
        CopyName,
        CopyId;

        public ClickBehavior next()
        {
            // Steps through the constants in declaration order and wraps from CopyId back to
            // OpenPath. A new constant needs a case here and in text(), or these switch
            // expressions stop compiling.
            return switch (this) {
                case OpenPath -> ClickBehavior.OpenHomepage;
                case OpenHomepage -> ClickBehavior.OpenIssues;
                case OpenIssues -> ClickBehavior.OpenSources;
                case OpenSources -> ClickBehavior.CopyPath;
                case CopyPath -> ClickBehavior.CopyHomepage;
                case CopyHomepage -> ClickBehavior.CopyIssues;
                case CopyIssues -> ClickBehavior.CopySources;
                case CopySources -> ClickBehavior.CopyName;
                case CopyName -> ClickBehavior.CopyId;
                case CopyId -> ClickBehavior.OpenPath;
            };
        }

        public class_2561 text() {
            // Each behaviour maps to its own gui.bisect.mod key.
            return switch (this) {
                case OpenPath -> class_2561.method_43471("gui.bisect.mod.open.path");
                case OpenHomepage -> class_2561.method_43471("gui.bisect.mod.open.homepage");
                case OpenIssues -> class_2561.method_43471("gui.bisect.mod.open.issues");
                case OpenSources -> class_2561.method_43471("gui.bisect.mod.open.sources");
                case CopyPath -> class_2561.method_43471("gui.bisect.mod.copy.path");
                case CopyHomepage -> class_2561.method_43471("gui.bisect.mod.copy.homepage");
                case CopyIssues -> class_2561.method_43471("gui.bisect.mod.copy.issues");
                case CopySources -> class_2561.method_43471("gui.bisect.mod.copy.sources");
                case CopyName -> class_2561.method_43471("gui.bisect.mod.copy.name");
                case CopyId -> class_2561.method_43471("gui.bisect.mod.copy.id");
            };
        }
    }
}
