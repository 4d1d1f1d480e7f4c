/*
 * Registers the wheel key mapping and the radial overlay on the mod bus, then on the Forge bus
 * runs once per client tick. On each tick it sends one C2SHelloPacket when mc.f_91074_ first
 * becomes non-null, clears the flag when it returns to null so a later entry repeats the hello,
 * and then passes the tick to BulletWheelKeybind.
 */
package com.zalralio.bulletwheel.client;

import com.zalralio.bulletwheel.BulletWheel;
import com.zalralio.bulletwheel.client.gui.BulletRadialScreen;
import com.zalralio.bulletwheel.client.input.BulletWheelKeybind;
import com.zalralio.bulletwheel.common.network.BulletWheelNetwork;
import com.zalralio.bulletwheel.common.network.C2SHelloPacket;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bulletwheel", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class BulletWheelClient {

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(BulletWheelKeybind.OPEN_WHEEL);
    }

    @SubscribeEvent
    public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
        // Registered above every other overlay; BulletRadialScreen.OVERLAY draws nothing until
        // BulletRadialScreen.open has built a wheel state.
        event.registerAboveAll("bulletwheel_radial", BulletRadialScreen.OVERLAY);
    }

    @Mod.EventBusSubscriber(modid = "bulletwheel", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ForgeEvents {

        /**
         * Static, so it persists across ticks and is shared by the send and reset checks below.
         */
        private static boolean sentHello = false;

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Client ticks fire in both START and END phases, and handling only END keeps the
            // hello and key handling to once per tick.
            if (event.phase != TickEvent.Phase.END) return;

            Minecraft mc = Minecraft.m_91087_();

            // 客户端一旦进入游戏且还没发过 Hello，就主动告诉服务端一声
            if (mc.f_91074_ != null && !sentHello) {
                BulletWheelNetwork.sendToServer(new C2SHelloPacket());
                sentHello = true;
                BulletWheel.LOGGER.info("Sent Hello to server");
            }

            // 回到主菜单时清理标志，方便下次重新进入再次握手
            if (mc.f_91074_ == null && sentHello) {
                sentHello = false;
            }

            // 处理按键
            BulletWheelKeybind.tick(mc);
        }
    }
}
