// Stand-in for Forge's LivingAttackEvent: cancelling it spares the attacked player the damage.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class LivingAttackEvent extends Event {
    private final Player entity;

    public LivingAttackEvent(Player entity) {
        this.entity = entity;
    }

    public Player getEntity() {
        return this.entity;
    }
}
