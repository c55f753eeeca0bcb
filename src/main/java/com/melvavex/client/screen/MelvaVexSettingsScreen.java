/*
 * Shows a scrollable settings screen built from a fixed table of toggle and numeric entries,
 * reading and editing a CompoundTag of values. The row list is built once; the scroll offset and
 * maxScroll tie the drawing code to the click code, which maps a click's y back to a row with the
 * same TOP, ROW_H and scroll math. Each toggle or plus/minus click updates the local tag first and
 * then sends the key and new value as strings to the server, so the rows show local edits without
 * waiting for a reply. Clicks in the footer band close the screen.
 */
package com.melvavex.client.screen;

import com.melvavex.MelvaVexNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

/** Scrollable list of config values; each change is sent to the server right away. */
public class MelvaVexSettingsScreen extends Screen {
    public MelvaVexSettingsScreen(CompoundTag values) {
        super(Component.m_237115_("key.melvavex.settings"));
        this.values = values.m_6426_();
    }

    /**
     * bool picks the row kind; toggles carry min 0, max 1, step 1, which the click code never
     * reads because it branches on bool first.
     */
    private record Entry(String key, String label, boolean bool, double min, double max, double step) {}
    /**
     * Read for every drawn value and written on every click, so it is the screen's only record of
     * current settings.
     */
    private final CompoundTag values;
    /**
     * scroll is a pixel offset kept within 0 to maxScroll.
     */
    private double scroll=0; private int maxScroll=0;
    private static final int ROW_H=28, TOP=48, BOTTOM=34;
    /**
     * Built once and shared by all instances; list order is row order, so reordering entries moves
     * rows.
     */
    private static final List<Entry> ENTRIES=entries();
    // Toggles are given as "key|description"; only the key part is used.
    private static List<Entry> entries(){List<Entry>e=new ArrayList<>();for(String s:new String[]{"enabled|전체 살아있는 블럭 기능","playerBlockBreaks|플레이어가 부순 블럭","creativePlayerBlockBreaks|크리에이티브가 부순 블럭","targetCreativePlayers|크리에이티브 플레이어에게 어그로","targetSpectatorPlayers|관전 플레이어에게 어그로","livingEntityBlockBreaks|몹/엔티티가 부순 블럭","tntBlockBreaks|TNT가 부순 블럭","explosionBlockBreaks|TNT 이외 폭발이 부순 블럭","vehicles|보트/광산수레","paintings|그림","enderEyes|엔더의 눈","fishingDrops|낚시 결과 아이템","bedsAndDoors|침대/문","attachedBlocks|버튼/압력판 등 부착물","noteBlockSound|노트블럭 소리","lightningRods|피뢰침 능력","noDropSummons|소환 보조개체 무드롭","bossBars|보스바","specialAbilities|특수 스킬","fortuneOnBlockBreakOnly|행운은 블럭 채굴에서만","lootingOnMobDeathOnly|약탈은 몹 사망에서만","reviveContainerBlocks|특수 블럭 엔티티 복구","reviveRedstoneAttachments|레드스톤 부착물 복구","antiPillar|높이 쌓기 꼼수 방지"})e.add(new Entry(s.split("\\|",2)[0],"melvavex.config."+s.split("\\|",2)[0],true,0,1,1));add(e,"itemScale","melvavex.config.itemScale",0.25,5,0.25);add(e,"minMeleeDamage","melvavex.config.minMeleeDamage",0,100,1);add(e,"fireFieldIntervalSeconds","melvavex.config.fireFieldIntervalSeconds",1,600,1);add(e,"fireFieldRadius","melvavex.config.fireFieldRadius",1,16,.5);add(e,"fireFieldDamage","melvavex.config.fireFieldDamage",0,50,1);add(e,"maxSpawnsPerBreak","melvavex.config.maxSpawnsPerBreak",1,64,1);add(e,"maxSummonedBooks","melvavex.config.maxSummonedBooks",0,64,1);add(e,"bookSummonIntervalSeconds","melvavex.config.bookSummonIntervalSeconds",1,600,1);add(e,"dragonSlamRadius","melvavex.config.dragonSlamRadius",1,16,.5);add(e,"dragonSlamRange","melvavex.config.dragonSlamRange",4,64,1);add(e,"dragonSlamCooldownSeconds","melvavex.config.dragonSlamCooldownSeconds",1,600,1);add(e,"dragonSlamDamage","melvavex.config.dragonSlamDamage",1,100,1);add(e,"laserCooldownSeconds","melvavex.config.laserCooldownSeconds",1,600,1);add(e,"laserDamage","melvavex.config.laserDamage",1,100,1);add(e,"itemDamageMultiplier","melvavex.config.itemDamageMultiplier",0,1,.05);add(e,"antiPillarTriggerHeight","melvavex.config.antiPillarTriggerHeight",.5,8,.25);add(e,"antiPillarJumpStrength","melvavex.config.antiPillarJumpStrength",.2,2,.1);add(e,"lightningIntervalSeconds","melvavex.config.lightningIntervalSeconds",1,600,1);add(e,"lightningRadius","melvavex.config.lightningRadius",1,64,1);add(e,"pistonKnockback","melvavex.config.pistonKnockback",.5,20,.5);add(e,"stickyPistonPull","melvavex.config.stickyPistonPull",.25,10,.25);add(e,"pistonExtraReach","melvavex.config.pistonExtraReach",0,8,.5);add(e,"stickyPistonExtraReach","melvavex.config.stickyPistonExtraReach",0,8,.5);add(e,"notePitchMin","melvavex.config.notePitchMin",0,24,1);add(e,"notePitchMax","melvavex.config.notePitchMax",0,24,1);add(e,"finalBossHealth","melvavex.config.finalBossHealth",100,10000,50);add(e,"finalBossLaserDamage","melvavex.config.finalBossLaserDamage",0,1000,5);add(e,"finalBossSlamDamage","melvavex.config.finalBossSlamDamage",0,1000,5);add(e,"finalBossPillarDamage","melvavex.config.finalBossPillarDamage",0,1000,5);add(e,"finalBossSummonDelaySeconds","melvavex.config.finalBossSummonDelaySeconds",0,600,1);return e;}
    /**
     * Numeric rows take their translation key as the label argument, which is "melvavex.config."
     * plus the key.
     */
    private static void add(List<Entry>e,String k,String l,double min,double max,double step){e.add(new Entry(k,l,false,min,max,step));}
    /**
     * Rows beyond the visible band set the scroll limit: 54 rows give 1512 pixels, and if f_96544_
     * is 480 the band is 398, so maxScroll is 1114; a band taller than all rows gives 0.
     */
    @Override protected void m_7856_(){maxScroll=Math.max(0,ENTRIES.size()*ROW_H-(f_96544_-TOP-BOTTOM));}
    /**
     * Rows more than one row above the top or below the footer line are skipped; the footer bar is
     * drawn after the rows so it covers any row reaching into it.
     */
    @Override public void m_88315_(GuiGraphics g,int mx,int my,float pt){m_280273_(g);g.m_280653_(f_96547_,f_96539_,f_96543_/2,18,0xFFFFFF);g.m_280653_(f_96547_,Component.m_237115_("melvavex.screen.settings.subtitle"),f_96543_/2,32,0xA0A0A0);int y0=TOP-(int)scroll;int right=f_96543_-28;for(int i=0;i<ENTRIES.size();i++){int y=y0+i*ROW_H;if(y<-ROW_H||y>f_96544_-BOTTOM)continue;Entry en=ENTRIES.get(i);g.m_280509_(18,y-2,f_96543_-18,y+ROW_H-6,0xAA111111);g.m_280430_(f_96547_,Component.m_237115_(en.label),28,y+5,0xFFFFFF);if(en.bool){boolean v=values.m_128471_(en.key);g.m_280430_(f_96547_,Component.m_237115_(v?"melvavex.screen.settings.on":"melvavex.screen.settings.off"),right-105,y+5,v?0x55FF55:0xFF5555);g.m_280509_(right-45,y+2,right-20,y+19,v?0x5533AA55:0x55AA3333);}else{String val=format(values,en);g.m_280430_(f_96547_,Component.m_237113_(val),right-170,y+5,0xFFFF55);g.m_280509_(right-92,y+1,right-62,y+20,0x55333333);g.m_280509_(right-55,y+1,right-25,y+20,0x55333333);g.m_280653_(f_96547_,Component.m_237113_("−"),right-77,y+4,0xFFFFFF);g.m_280653_(f_96547_,Component.m_237113_("+"),right-40,y+4,0xFFFFFF);}}g.m_280509_(0,f_96544_-BOTTOM,f_96543_,f_96544_,0xDD111111);g.m_280653_(f_96547_,Component.m_237115_("melvavex.screen.settings.close"),f_96543_/2,f_96544_-23,0xFFFFFF);super.m_88315_(g,mx,my,pt);}
    /**
     * Values within 1e-4 of a whole number print without decimals (2.00005 gives "2"); others
     * print with two decimals in Locale.ROOT, so the decimal point is always '.'.
     */
    private static String format(CompoundTag n,Entry e){double v=n.m_128459_(e.key);return Math.abs(v-Math.rint(v))<1e-4?Long.toString(Math.round(v)):String.format(Locale.ROOT,"%.2f",v);}
    /**
     * Any click on a toggle row flips it, while numeric rows react only inside the minus or plus
     * boxes; for example itemScale at 4.9 plus 0.25 is clamped to 5. A click at y 100 with scroll
     * 0 gives floor(52/28) = row 1, and clicks above TOP give a negative index and are consumed.
     */
    @Override public boolean m_6375_(double x,double y,int b){if(b!=0)return super.m_6375_(x,y,b);if(y>=f_96544_-BOTTOM){m_7379_();return true;}int idx=(int)Math.floor((y-TOP+scroll)/ROW_H);if(idx<0||idx>=ENTRIES.size())return true;Entry e=ENTRIES.get(idx);if(e.bool){boolean v=!values.m_128471_(e.key);values.m_128379_(e.key,v);send(e.key,Boolean.toString(v));}else{int right=f_96543_-28;double delta=x>=right-55&&x<=right-25?e.step:(x>=right-92&&x<=right-62?-e.step:0);if(delta!=0){double v=values.m_128459_(e.key)+delta;v=Math.max(e.min,Math.min(e.max,v));values.m_128347_(e.key,v);send(e.key,format(values,e));}}return true;}
    /**
     * Toggles send "true" or "false"; numbers send the text produced by format.
     */
    private void send(String k,String v){MelvaVexNetwork.CHANNEL.sendToServer(new MelvaVexNetwork.SetValuePacket(k,v));}
    /**
     * Each unit of delta moves two rows (56 pixels), with positive delta lowering scroll.
     */
    @Override public boolean m_6050_(double x,double y,double delta){scroll=Math.max(0,Math.min(maxScroll,scroll-delta*ROW_H*2));return true;}
    @Override public void m_7379_(){Minecraft.m_91087_().m_91152_(null);}
    @Override public boolean m_7043_(){return false;}
}
