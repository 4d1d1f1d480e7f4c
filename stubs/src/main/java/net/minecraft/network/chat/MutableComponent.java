// Stand-in for Minecraft's MutableComponent: text, or a key translated by Language, with its style.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.function.UnaryOperator;

import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final Object[] args;
    private Style style = Style.f_131099_;

    MutableComponent(String text, boolean translatable, Object[] args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    /** withStyle(operator). */
    public MutableComponent m_130938_(UnaryOperator<Style> operator) {
        this.style = operator.apply(this.style);
        return this;
    }

    @Override
    public String getString() {
        if (!this.translatable) {
            return this.text;
        }
        String pattern = Language.getInstance().getOrDefault(this.text);
        Object[] values = Arrays.stream(this.args)
                .map(arg -> arg instanceof Component component ? component.getString() : String.valueOf(arg))
                .toArray();
        try {
            return String.format(Locale.ROOT, pattern, values);
        } catch (IllegalFormatException exception) {
            return pattern;
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
