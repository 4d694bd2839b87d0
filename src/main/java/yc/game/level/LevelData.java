package yc.game.level;

import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.aldatro.a.Engine;
import yc.game.data.PathPoint;
import yc.game.data.SpawnRow;

/**
 * One level, read from a plain text file under assets/ (LevelTable names them). Each line is
 * key=value; '#' starts a comment; lists are comma separated; a point is x:y. Keys:
 * mode, background (asset path); waves.total, waves.counts, waves.speeds (ms between spawns),
 * waves.intervals (ms after a wave), waves.offsets (speed factor); spawn.count, spawn.minX,
 * spawn.weights; type.N = frame set, index, index... (frames of spawn type N); row.N = values of
 * spawn type N; lanes.count, lanes.speed (pixels per second), lane.N = points; item.N = type, x,
 * y, ms per step; robotSetup.* and robotConfig.* = count, speed, capacity, interval, path.N =
 * points; obstacle.N = image, x, y, width, height, rotation, style.
 */
public final class LevelData
{
    /** Level header. */
    public static final class Header
    {
        /** Game mode 0-4. */
        public int mode;
    }

    /** Wave table, one entry per wave. */
    public static final class Waves
    {
        public int total;
        public float[] offsets;
        public int[] counts;
        public int[] speeds;
        public int[] intervals;
    }

    /** Spawn types in use. */
    public static final class SpawnConfig
    {
        public int minSpawnX;
        public int spawnCount;
        public int[] spawnWeights;
    }

    /** Enemy lanes. */
    public static final class LaneConfig
    {
        public int laneCount;
        public int laneSpeed;
        public PathPoint[][] lanePaths;
    }

    /** One item of a mode-4 level. */
    public static final class Item
    {
        /** Item type 0-7. */
        public int type;
        /** x, y and ms per charge step. */
        public int[] config;
    }

    public Header header = new Header();
    public Waves waves = new Waves();
    public SpawnConfig spawnConfig = new SpawnConfig();
    public LaneConfig laneConfig = new LaneConfig();
    public SpawnRow[] spawnRows;
    /** Animation frames for each spawn type. */
    public org.aldatro.a.e.Animation[][] spawnTypes;
    public Item[] items;
    public RobotConfig robotSetup;
    public RobotConfig robotConfig;
    public Vector<ObstacleDef> obstacles = new Vector<>();
    public Bitmap background;

    private final Map<String, String> values = new HashMap<>();

    /** Reads the level file at assetPath and loads its background, obstacle images and frames. */
    public LevelData(String assetPath)
    {
        try (InputStream in = Engine.getInstance().getContext().getAssets().open(assetPath))
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null)
            {
                int hash = line.indexOf('#');
                if (hash >= 0)
                    line = line.substring(0, hash);
                int eq = line.indexOf('=');
                if (eq > 0)
                    values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        catch (IOException e)
        {
            throw new IllegalStateException("missing level " + assetPath, e);
        }

        header.mode = number("mode");
        if (values.containsKey("background"))
            background = Engine.getInstance().resources.loadBitmap(this, values.get("background"));

        waves.total = number("waves.total");
        waves.counts = numbers("waves.counts");
        waves.speeds = numbers("waves.speeds");
        waves.intervals = numbers("waves.intervals");
        waves.offsets = fractions("waves.offsets");

        spawnConfig.spawnCount = number("spawn.count");
        spawnConfig.minSpawnX = number("spawn.minX");
        spawnConfig.spawnWeights = numbers("spawn.weights");
        int types = count("type.");
        spawnTypes = new org.aldatro.a.e.Animation[types][];
        for (int i = 0; i < types; i++)
        {
            int[] frames = numbers("type." + i);
            spawnTypes[i] = new org.aldatro.a.e.Animation[frames.length - 1];
            for (int j = 1; j < frames.length; j++)
                spawnTypes[i][j - 1] = org.aldatro.a.e.Animations.fromResource(frames[0], frames[j]);
        }
        spawnRows = new SpawnRow[count("row.")];
        for (int i = 0; i < spawnRows.length; i++)
            spawnRows[i] = new SpawnRow(fractions("row." + i));

        laneConfig.laneCount = number("lanes.count");
        laneConfig.laneSpeed = number("lanes.speed");
        laneConfig.lanePaths = new PathPoint[count("lane.")][];
        for (int i = 0; i < laneConfig.lanePaths.length; i++)
            laneConfig.lanePaths[i] = points("lane." + i);

        items = new Item[count("item.")];
        for (int i = 0; i < items.length; i++)
        {
            int[] item = numbers("item." + i);
            items[i] = new Item();
            items[i].type = item[0];
            items[i].config = new int[] {item[1], item[2], item[3]};
        }

        robotSetup = robots("robotSetup.");
        robotConfig = robots("robotConfig.");

        int obstacleCount = count("obstacle.");
        for (int i = 0; i < obstacleCount; i++)
        {
            String[] parts = values.get("obstacle." + i).split(",");
            ObstacleDef def = new ObstacleDef();
            def.image = Engine.getInstance().resources.loadBitmap(this, parts[0].trim());
            def.x = Float.parseFloat(parts[1].trim());
            def.y = Float.parseFloat(parts[2].trim());
            def.width = Float.parseFloat(parts[3].trim());
            def.height = Float.parseFloat(parts[4].trim());
            def.rotation = Float.parseFloat(parts[5].trim());
            def.style = Integer.parseInt(parts[6].trim());
            obstacles.addElement(def);
        }
    }

    /** Releases the background, the obstacle images and the spawn frames. */
    public void dispose()
    {
        if (background != null)
            Engine.getInstance().resources.releaseBitmap(this, background);
        background = null;
        for (int i = 0; i < obstacles.size(); i++)
            Engine.getInstance().resources.releaseBitmap(this, obstacles.elementAt(i).image);
        obstacles.clear();
        for (int i = 0; i < spawnTypes.length; i++)
        {
            for (int j = 0; j < spawnTypes[i].length; j++)
                spawnTypes[i][j].dispose();
        }
    }

    private RobotConfig robots(String prefix)
    {
        RobotPath[] paths = new RobotPath[count(prefix + "path.")];
        for (int i = 0; i < paths.length; i++)
            paths[i] = new RobotPath(points(prefix + "path." + i));
        return new RobotConfig(number(prefix + "count"), paths, number(prefix + "speed"),
            number(prefix + "capacity"), number(prefix + "interval"));
    }

    /** How many keys prefix0, prefix1, ... there are in a row. */
    private int count(String prefix)
    {
        int n = 0;
        while (values.containsKey(prefix + n))
            n++;
        return n;
    }

    private int number(String key)
    {
        String value = values.get(key);
        return value == null ? 0 : Integer.parseInt(value);
    }

    private int[] numbers(String key)
    {
        String value = values.get(key);
        if (value == null || value.isEmpty())
            return new int[0];
        String[] parts = value.split(",");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++)
            result[i] = Integer.parseInt(parts[i].trim());
        return result;
    }

    private float[] fractions(String key)
    {
        String value = values.get(key);
        if (value == null || value.isEmpty())
            return new float[0];
        String[] parts = value.split(",");
        float[] result = new float[parts.length];
        for (int i = 0; i < parts.length; i++)
            result[i] = Float.parseFloat(parts[i].trim());
        return result;
    }

    private PathPoint[] points(String key)
    {
        String[] parts = values.get(key).split(",");
        PathPoint[] result = new PathPoint[parts.length];
        for (int i = 0; i < parts.length; i++)
        {
            String[] xy = parts[i].trim().split(":");
            result[i] = new PathPoint(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
        }
        return result;
    }
}
