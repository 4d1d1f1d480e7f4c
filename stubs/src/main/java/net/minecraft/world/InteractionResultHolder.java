// Stand-in for Minecraft's InteractionResultHolder: whether a use succeeded, and the stack.
package net.minecraft.world;

public record InteractionResultHolder<T>(boolean success, T object) {
}
