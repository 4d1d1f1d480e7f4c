// Stand-in for Minecraft's Player, with what the mods call of Entity and LivingEntity: id, name, rotation,
// Forge's persistent data, health, hands and inventory.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player {
    private final GameProfile profile;
    private final Inventory inventory;
    private final CompoundTag persistentData = new CompoundTag();
    protected Level level;
    protected Vec3 position = new Vec3(0, 0, 0);
    protected float yRot;
    protected float xRot;
    private float health = 20.0F;

    protected Player(Level level, GameProfile profile, Inventory inventory) {
        this.level = level;
        this.profile = profile;
        this.inventory = inventory;
    }

    /** getUUID. */
    public java.util.UUID m_20148_() {
        return this.profile.getId();
    }

    /** getName. */
    public Component m_7755_() {
        return Component.m_237113_(this.profile.getName());
    }

    /** getGameProfile. */
    public GameProfile m_36316_() {
        return this.profile;
    }

    /** getYRot. */
    public float m_146908_() {
        return this.yRot;
    }

    /** getXRot. */
    public float m_146909_() {
        return this.xRot;
    }

    public CompoundTag getPersistentData() {
        return this.persistentData;
    }

    public Level level() {
        return this.level;
    }

    public Vec3 position() {
        return this.position;
    }

    public float getHealth() {
        return this.health;
    }

    public void setHealth(float health) {
        // Stores the value as given, unlike Minecraft, which clamps health to between zero and the
        // maximum health.
        this.health = health;
    }

    public Inventory getInventory() {
        return this.inventory;
    }

    /** getItemInHand. */
    public ItemStack m_21120_(InteractionHand hand) {
        // Indexes the items by selected with no range check, unlike Minecraft, which gives an
        // empty stack unless selected is a hotbar slot.
        return hand == InteractionHand.MAIN_HAND ? this.inventory.items[this.inventory.selected] : this.inventory.offhand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            this.inventory.items[this.inventory.selected] = stack;
        } else {
            this.inventory.offhand = stack;
        }
    }

    /** getMainHandItem. */
    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    /** getOffhandItem. */
    public ItemStack m_21206_() {
        return m_21120_(InteractionHand.OFF_HAND);
    }

    /** getProjectile(weapon): the ammo the weapon accepts, from the hands first, then the inventory. */
    public ItemStack m_6298_(ItemStack weapon) {
        if (!(weapon.m_41720_() instanceof ProjectileWeaponItem projectileWeapon)) {
            return ItemStack.f_41583_;
        }
        Predicate<ItemStack> ammo = projectileWeapon.m_6437_();
        if (ammo.test(m_21206_())) {
            return m_21206_();
        }
        if (ammo.test(m_21205_())) {
            return m_21205_();
        }
        for (ItemStack stack : this.inventory.items) {
            if (ammo.test(stack)) {
                return stack;
            }
        }
        // Gives an empty stack whenever nothing matches, unlike Minecraft, which gives a
        // creative-mode player an arrow.
        return ItemStack.f_41583_;
    }
}
