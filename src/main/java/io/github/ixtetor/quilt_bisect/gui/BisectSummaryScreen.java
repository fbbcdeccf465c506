/*
 * Builds a summary screen of the bisect results. For each recorded issue it shows a header, an
 * optional first stack-trace line, and one row of mod widgets for each merged fix set.
 * method_25426 must run before draw_fix, because it sets removedModContainerStore, which draw_fix
 * uses for mods that QuiltLoader no longer reports. draw_issue and draw_fix each take a running y
 * and return the y below what they placed, so the layout stacks downward. One behaviorHolder and
 * one iconStore are passed to every ModWidget.
 */
package io.github.ixtetor.quilt_bisect.gui;

import dev.lambdaurora.spruceui.Position;
import dev.lambdaurora.spruceui.widget.SpruceLabelWidget;
import dev.lambdaurora.spruceui.widget.SpruceSeparatorWidget;

import io.github.ixtetor.quilt_bisect.gui.widget.ModWidget;
import io.github.ixtetor.quilt_bisect.shared.ActiveBisectConfig;
import io.github.ixtetor.quilt_bisect.shared.BisectUtils;
import io.github.ixtetor.quilt_bisect.shared.Issue;
import io.github.ixtetor.quilt_bisect.shared.ReflectiveRemovedContainerStoreImpl;
import io.github.ixtetor.quilt_bisect.shared.RemovedModContainerStore;

import java.util.Set;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

import org.jetbrains.annotations.Nullable;
import org.quiltmc.loader.api.ModContainer;
import org.quiltmc.loader.api.QuiltLoader;

public class BisectSummaryScreen extends class_437 {
    /**
     * Shared by every ModWidget this screen creates, and closed in method_25419 after the super
     * call.
     */
    public final IconStore iconStore = new IconStore();

    /**
     * Starts at OpenPath. The cycle button replaces the inner value with next() and relabels
     * itself, and every ModWidget receives this same holder object.
     */
    private final ModWidget.ClickBehaviorHolder behaviorHolder =
            new ModWidget.ClickBehaviorHolder(ModWidget.ClickBehavior.OpenPath);
    public RemovedModContainerStore removedModContainerStore;

    public BisectSummaryScreen() {
        super(class_2561.method_43471("gui.bisect.summary"));
    }

    @Override
    protected void method_25426() {
        // The store is obtained and finishLoading is called before any widget is built, since
        // draw_fix falls back to it while laying out fixes.
        removedModContainerStore = ReflectiveRemovedContainerStoreImpl.obtainPluginInstance();
        removedModContainerStore.finishLoading();
        super.method_25426();

        // Subtracting 155 from the centre starts a 310-wide column. For a width of 400, x is 45
        // and the column spans 45 to 355, while the cycle button starts at 205.
        int x = this.field_22789 / 2 - 155;
        int y = 40;

        class_4185 cycleButton = class_4185.method_46430(behaviorHolder.inner.text(), (b) -> {
                behaviorHolder.inner = behaviorHolder.inner.next();
                b.method_25355(behaviorHolder.inner.text());
                }).method_46434(this.field_22789 / 2 + 5, y, 150, 20).method_46431();
        this.method_37060(new SpruceLabelWidget(Position.of(this.field_22789 / 2 - 155, y+3), class_2561.method_43471("gui.bisect.mod.click").method_10862(class_2583.field_24360.method_10977(class_124.field_1068)), 150, true));
        y += cycleButton.method_25364();
        this.method_37063(cycleButton);

        // Only crash issues advance this counter, so crashes are numbered 1, 2, 3 and so on,
        // regardless of how many named issues come between them.
        int crashIndex = 1;
        for (Issue issue: ActiveBisectConfig.INSTANCE.issues) {
            if (issue instanceof Issue.CrashIssue crashIssue) {
                // The subtitle is the first line of the first stack trace. The split limit of 2
                // stops at the first newline, so "a\nb\nc" yields "a".
                y = draw_issue(
                        x,
                        y,
                        310,
                        class_2561.method_43469("gui.bisect.summary.crash.name", crashIndex),
                        class_2561.method_30163(crashIssue.stacktraces.get(0).split("\n", 2)[0]),
                        issue);
                crashIndex++;
            } else if (issue instanceof Issue.NamedIssue namedIssue) {
                y = draw_issue(
                        x,
                        y,
                        310,
                        class_2561.method_30163(namedIssue.getName()),
                        null,
                        issue);
            }
        }
        this.method_37063(class_4185.method_46430(class_5244.field_24334, (button) -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 - 38, 200, 20).method_46431());

    }

    @Override
    public void method_25419() {
        super.method_25419();
        iconStore.close();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 15, 16777215);
    }

    /**
     * Adds a 5-pixel gap, then the header, the subtitle if one is given, and the fixes label. Each
     * merged reproduction set is then laid out by draw_fix, starting at the y returned by the
     * previous one.
     */
    int draw_issue(int x, int y, int width, class_2561 header, @Nullable class_2561 subtitle, Issue issue) {
        y += 5;

        SpruceSeparatorWidget headerLabel =  new SpruceSeparatorWidget(Position.of(x, y), width, header);
        this.method_37060(headerLabel);
        y += headerLabel.getHeight();
        if (subtitle != null) {
            SpruceLabelWidget subtitleLabel = new SpruceLabelWidget(Position.of(x, y), subtitle, width);
            this.method_37060(subtitleLabel);
            y += subtitleLabel.getHeight();
        }
        SpruceLabelWidget fixesLabel = new SpruceLabelWidget(Position.of(x, y), class_2561.method_43471("gui.bisect.summary.fixes"), width);
        y += fixesLabel.getHeight();
        this.method_37060(fixesLabel);

        for (var fix: BisectUtils.mergeReproductions(issue.fix.reproductions)) {
            y = draw_fix(x, y, width, fix);
        }
        return y;
    }

    int draw_fix(int x, int y, int width, Set<String> fix) {
        SpruceLabelWidget fixStart = new SpruceLabelWidget(Position.of(x, y), class_2561.method_43471("gui.bisect.summary.fix.list.start"), width);
        x += fixStart.getWidth();
        width -= fixStart.getWidth();
        this.method_37060(fixStart);
        // currentWidth adds up only the widget widths on the current row, not the separator labels
        // or the 2-pixel gaps.
        int currentX = x;
        int currentWidth = 0;
        String[] array = fix.toArray(new String[0]);
        for (int i = 0; i < array.length; i++) {
            var modId = array[i];
            // Mods removed for the bisect are no longer known to the loader, so fall back to the removed-mod store
            ModContainer modContainer = QuiltLoader.getModContainer(modId).orElseGet(() -> removedModContainerStore.getRemovedMods(modId).get(0));
            var widget = new ModWidget(currentX, y, behaviorHolder, modContainer, iconStore);
            // With a remaining width of 300 and a currentWidth of 250, a 60-wide widget gives 310
            // > 300. The widget is then moved to a new row, indented 10 from x and placed
            // ModWidget.height() lower.
            if (currentWidth + widget.method_25368() > width) {
                currentWidth = 0;
                currentX = x + 10;
                y += ModWidget.height();
                widget.method_46421(currentX);
                widget.method_46419(y);
            }
            currentWidth += widget.method_25368();
            currentX += widget.method_25368() + 2;
            // Separators follow array order. With three mods, i=0 gets the middle label, i=1 gets
            // the end label and i=2 gets none. With two mods only i=0 gets the end label, and a
            // single mod gets none.
            if (i < array.length - 2) {
                SpruceLabelWidget commaLabel = new SpruceLabelWidget(Position.of(currentX, y), class_2561.method_43471("gui.bisect.summary.fix.list.middle"), width);
                currentX += commaLabel.getWidth();
                this.method_37060(commaLabel);
            } else if (i == array.length - 2) {
                SpruceLabelWidget andLabel = new SpruceLabelWidget(Position.of(currentX, y), class_2561.method_43471("gui.bisect.summary.fix.list.end"), width);
                currentX += andLabel.getWidth();
                this.method_37060(andLabel);
            }
            this.method_37063(widget);
        }
        // Moves past the last row, so the next fix or issue starts below it.
        y += ModWidget.height();
        return y;
    }

}
