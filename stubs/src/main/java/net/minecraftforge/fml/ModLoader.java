// Stand-in for Minecraft 1.20.1 / Forge 47 (not available here): FML mod loading (mods.toml, @Mod, subscribers, lifecycle events).
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"");
    /** The constructed @Mod instances and their mod buses, by mod id. */
    public static final Map<String, Object> MODS = new LinkedHashMap<>();
    public static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();

    /** Loads every mod of every META-INF/mods.toml on the class path once; later calls do nothing. */
    public static synchronized void loadMods() {
        if (!MODS.isEmpty()) return;
        ClassLoader loader = ModLoader.class.getClassLoader();
        bootstrap(loader);
        try {
            for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                List<String> modIds = new ArrayList<>();
                try (InputStream in = toml.openStream()) {
                    boolean inMods = false;
                    for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R")) {
                        // A plain line scan, unlike FML's TOML parser: only modId = "..." lines
                        // inside a [[mods]] table are read.
                        if (line.strip().startsWith("[")) inMods = line.strip().equals("[[mods]]");
                        Matcher m = MOD_ID.matcher(line);
                        if (inMods && m.find()) modIds.add(m.group(1));
                    }
                }
                List<Class<?>> classes = new ArrayList<>();
                for (String name : classNames(toml)) {
                    try {
                        classes.add(Class.forName(name, false, loader));
                    } catch (LinkageError | ClassNotFoundException e) {
                        // a class whose dependencies are absent cannot be a mod or subscriber here
                    }
                }
                // Mods are built in file order with no sorting, unlike FML, which orders mods by
                // their declared dependencies.
                for (String modId : modIds) construct(modId, classes);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // A single RegisterEvent serves all registries, unlike Forge, which posts one per
        // registry. Each event also reaches the mod buses one after another on this thread, while
        // FML runs common and client setup in parallel.
        dispatch(new RegisterEvent());
        dispatch(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS));
        dispatch(new FMLCommonSetupEvent());
        dispatch(new RegisterKeyMappingsEvent(Minecraft.m_91087_().options.keyMappings));
        dispatch(new EntityRenderersEvent.RegisterRenderers());
        dispatch(new FMLClientSetupEvent());
    }

    /** As the game's bootstrap: vanilla blocks, items and entity types are registered before any mod loads. */
    private static void bootstrap(ClassLoader loader) {
        try {
            for (String c : List.of("net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items", "net.minecraft.world.entity.EntityType"))
                Class.forName(c, true, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void construct(String modId, List<Class<?>> classes) {
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class for mod id " + modId));
        IEventBus modBus = new EventBus();
        ModLoadingContext context = ModLoadingContext.get();
        context.activeModId = modId;
        context.modEventBus = modBus;
        MOD_BUSES.put(modId, modBus);
        try {
            MODS.put(modId, modClass.getDeclaredConstructor().newInstance());
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Failed to create mod instance. ModID: " + modId, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to create mod instance. ModID: " + modId, e);
        }
        // Both sides: the host is one client + server process.
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId))) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
    }

    private static void dispatch(Event event) {
        MOD_BUSES.forEach((modId, bus) -> {
            ModLoadingContext.get().activeModId = modId;
            ModLoadingContext.get().modEventBus = bus;
            bus.post(event);
        });
    }

    /** The classes in the directory or jar that holds this mods.toml. */
    private static List<String> classNames(URL toml) throws IOException {
        List<String> paths = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            ((JarURLConnection) toml.openConnection()).getJarFile().stream().forEach(e -> paths.add(e.getName()));
        } else {
            Path root;
            try {
                root = Path.of(toml.toURI()).getParent().getParent();
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
            try (Stream<Path> files = Files.walk(root)) {
                files.forEach(p -> paths.add(root.relativize(p).toString().replace('\\', '/')));
            }
        }
        return paths.stream().filter(p -> p.endsWith(".class") && !p.endsWith("module-info.class") && !p.endsWith("package-info.class"))
                .map(p -> p.substring(0, p.length() - 6).replace('/', '.')).toList();
    }
}
