// Stand-in for Minecraft's MutableComponent: text, or a key translated by Language.
package net.minecraft.network.chat;

import java.util.Locale;
import java.util.function.UnaryOperator;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final Object[] args;

    MutableComponent(String text, boolean translatable, Object[] args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    /** withStyle(operator). */
    public MutableComponent m_130938_(UnaryOperator<Style> operator) {
        // The operator is ignored, unlike Minecraft, which applies it to the style.
        return this;
    }

    @Override
    public String getString() {
        if (!this.translatable) {
            return this.text;
        }
        String pattern = Language.getInstance().getOrDefault(this.text);
        return String.format(Locale.ROOT, pattern, this.args);
    }
}
