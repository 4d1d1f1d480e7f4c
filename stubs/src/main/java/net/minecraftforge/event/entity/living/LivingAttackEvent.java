// Stand-in for Forge's LivingAttackEvent: cancelling it spares the attacked player the damage.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class LivingAttackEvent extends Event {
    private final Player entity;
    private final float amount;

    public LivingAttackEvent(Player entity, float amount) {
        this.entity = entity;
        this.amount = amount;
    }

    public Player getEntity() {
        return this.entity;
    }

    public float getAmount() {
        return this.amount;
    }
}
