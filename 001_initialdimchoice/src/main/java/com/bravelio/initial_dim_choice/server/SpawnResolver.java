/*
 * Chooses a standing position in a level according to the type in SpawnSettings. resolve
 * dispatches to one of four searches, and platformFallback builds a position without checking it,
 * for the case where a search comes back empty. Each search picks candidate columns around a
 * centre. FIXED and HEIGHTMAP use random offsets, while Y_RANGE and END_ISLANDS add rings of
 * regions built by offsetRegion. Each search returns the first position that isSafe accepts. Every
 * search draws from the RandomSource given by level.m_213780_(), so repeated calls can give
 * different results. Columns are scanned in one of three ways: outward from a preferred Y,
 * top-down through a range, or in a short window around a heightmap surface.
 */
package com.bravelio.initial_dim_choice.server;

import com.bravelio.initial_dim_choice.data.SpawnSettings;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;

public final class SpawnResolver {
    /**
     * With radius 48 the random offsets span a 97-block square around the configured X and Z. Each
     * pair of constants below sets the search radius and the number of attempts for one search.
     */
    private static final int FIXED_RADIUS = 48;
    private static final int FIXED_ATTEMPTS = 192;
    private static final int HEIGHTMAP_RADIUS = 128;
    private static final int HEIGHTMAP_ATTEMPTS = 384;
    private static final int Y_RANGE_LOCAL_RADIUS = 96;
    private static final int Y_RANGE_LOCAL_ATTEMPTS = 96;
    /**
     * Distance added per ring by offsetRegion. With 256 regions the last one, region 255, is on
     * ring 32, so it is 12288 blocks from the overworld spawn.
     */
    private static final int Y_RANGE_REGION_OFFSET = 384;
    private static final int Y_RANGE_REGIONS = 256;
    /**
     * With 64 regions the last one, region 63, is on ring 8, so it is 3072 blocks from the random
     * End base.
     */
    private static final int END_REGIONS = 64;
    private static final int END_REGION_OFFSET = 384;
    private static final int END_LOCAL_RADIUS = 96;
    private static final int END_LOCAL_ATTEMPTS = 64;

	private SpawnResolver() {}

	/**
	 * The switch covers each enum constant without a default, so adding a spawn type breaks
	 * compilation until a case is added here and in platformFallback.
	 */
	public static Optional<BlockPos> resolve(ServerLevel level, SpawnSettings settings, BlockPos overworldSpawn) {
		return switch (settings.type()) {
			case FIXED -> findNearFixedPosition(level, settings);
			case Y_RANGE -> findInYRange(level, overworldSpawn, settings);
			case HEIGHTMAP -> findNearHeightmap(level, overworldSpawn, settings);
			case END_ISLANDS -> findOuterEndIsland(level, settings);
		};
	}

	/**
	 * Returns a position without any safety check. Only FIXED uses the configured coordinates
	 * directly, and the other types derive a column from the overworld spawn or a fresh random End
	 * base.
	 */
	public static BlockPos platformFallback(ServerLevel level, SpawnSettings settings, BlockPos overworldSpawn) {
		return switch (settings.type()) {
			case FIXED -> new BlockPos(settings.x(), settings.y(), settings.z());
			// Uses the midpoint of the raw configured range, clamped into the level. For example,
			// minY 0 and maxY 100 give Y 50 if that lies within the level's bounds.
			case Y_RANGE -> new BlockPos(overworldSpawn.m_123341_(),
				Mth.m_14045_((settings.minY() + settings.maxY()) / 2, level.m_141937_() + 1, level.m_151558_() - 3),
				overworldSpawn.m_123343_());
			case HEIGHTMAP -> withYAnchor(overworldSpawn, settings.yAnchor());
			// The base keeps the overworld spawn's Y, which withYAnchor then lowers to the anchor
			// when it is higher.
			case END_ISLANDS -> withYAnchor(randomEndBase(settings, level.m_213780_(), overworldSpawn.m_123342_()), settings.yAnchor());
		};
	}

    private static Optional<BlockPos> findNearFixedPosition(ServerLevel level, SpawnSettings settings) {
        BlockPos exact = new BlockPos(settings.x(), settings.y(), settings.z());
        // The exact configured position wins outright. Random columns are only tried when it
        // fails.
        if (isSafe(level, exact)) {
            return Optional.of(exact);
        }

        // The vertical window is at most 64 blocks either side of the configured Y, clipped to the
        // level.
        int minY = Math.max(level.m_141937_() + 1, settings.y() - 64);
        int maxY = Math.min(level.m_151558_() - 2, settings.y() + 64);
		RandomSource random = level.m_213780_();
        for (int attempt = 0; attempt < FIXED_ATTEMPTS; attempt++) {
            int x = settings.x() + randomOffset(random, FIXED_RADIUS);
            int z = settings.z() + randomOffset(random, FIXED_RADIUS);
            Optional<BlockPos> result = findNearestSafeY(level, x, z, settings.y(), minY, maxY);
            if (result.isPresent()) {
                return result;
            }
        }

        return Optional.empty();
    }

    private static Optional<BlockPos> findInYRange(ServerLevel level, BlockPos overworldSpawn, SpawnSettings settings) {
        int minY = Math.max(level.m_141937_() + 1, settings.minY());
        int maxY = Math.min(level.m_151558_() - 2, settings.maxY());
        // The configured range can lie entirely outside the level, and then no column can match.
        if (minY > maxY) {
            return Optional.empty();
        }

		RandomSource random = level.m_213780_();
        // Region 0 is the overworld spawn itself, so nearby columns are searched before any ring
        // further out.
        for (int region = 0; region < Y_RANGE_REGIONS; region++) {
            BlockPos regionCenter = offsetRegion(overworldSpawn, region, Y_RANGE_REGION_OFFSET, random);
            Optional<BlockPos> result = searchYRangeRegion(level, regionCenter, minY, maxY, random);
            if (result.isPresent()) {
                return result;
            }
        }

        return Optional.empty();
    }

    private static Optional<BlockPos> searchYRangeRegion(ServerLevel level, BlockPos center, int minY, int maxY, RandomSource random) {
        // The region's centre column is tried before random columns around it.
        Optional<BlockPos> centerResult = findSafeInRange(level, center.m_123341_(), center.m_123343_(), minY, maxY);
        if (centerResult.isPresent()) {
            return centerResult;
        }

        for (int attempt = 0; attempt < Y_RANGE_LOCAL_ATTEMPTS; attempt++) {
            int x = center.m_123341_() + randomOffset(random, Y_RANGE_LOCAL_RADIUS);
            int z = center.m_123343_() + randomOffset(random, Y_RANGE_LOCAL_RADIUS);
            Optional<BlockPos> result = findSafeInRange(level, x, z, minY, maxY);
            if (result.isPresent()) {
                return result;
            }
        }
        return Optional.empty();
    }

    // Region 0 is the base itself; later regions lie on rings of eight sectors, each ring one offset further out.
    private static BlockPos offsetRegion(BlockPos base, int region, int regionOffset, RandomSource random) {
        if (region == 0) {
            return base;
        }

        // Regions 1 to 8 make ring 1 and regions 9 to 16 make ring 2. For example, region 10 gives
        // ring 2 and sector 1, so it lies at 2 × offset at an angle near π/4.
        int ring = 1 + (region - 1) / 8;
        int sector = (region - 1) % 8;
        // Adds a small jitter of (r − 0.5) × 0.25 radians to the sector angle, where r comes from
        // m_188500_(). If r is in [0,1), the jitter is at most 0.125 either way.
        double angle = sector * Math.PI / 4.0 + (random.m_188500_() - 0.5) * 0.25;
        int distance = ring * regionOffset;
        return new BlockPos(
            base.m_123341_() + Mth.m_14107_(Math.cos(angle) * distance),
            base.m_123342_(),
            base.m_123343_() + Mth.m_14107_(Math.sin(angle) * distance)
        );
    }

	private static Optional<BlockPos> findNearHeightmap(ServerLevel level, BlockPos overworldSpawn, SpawnSettings settings) {
		// Tries the overworld spawn's own column first, using the non-stable heightmap and no
		// surroundings check.
		Optional<BlockPos> center = findHeightmapSurface(level, overworldSpawn.m_123341_(), overworldSpawn.m_123343_(), false, settings.yAnchor());
		if (center.isPresent()) {
			return center;
		}

		RandomSource random = level.m_213780_();
		for (int attempt = 0; attempt < HEIGHTMAP_ATTEMPTS; attempt++) {
			int x = overworldSpawn.m_123341_() + randomOffset(random, HEIGHTMAP_RADIUS);
			int z = overworldSpawn.m_123343_() + randomOffset(random, HEIGHTMAP_RADIUS);
			Optional<BlockPos> result = findHeightmapSurface(level, x, z, false, settings.yAnchor());
			if (result.isPresent()) {
				return result;
			}
		}

		return Optional.empty();
    }

    private static Optional<BlockPos> findOuterEndIsland(ServerLevel level, SpawnSettings settings) {
        RandomSource random = level.m_213780_();
        // The base has Y 0. Only its X and Z matter, because findHeightmapSurface takes its height
        // from the heightmap.
        BlockPos base = randomEndBase(settings, random, 0);
        for (int region = 0; region < END_REGIONS; region++) {
            BlockPos regionCenter = offsetRegion(base, region, END_REGION_OFFSET, random);
            Optional<BlockPos> result = searchEndRegion(level, regionCenter, random, settings);
            if (result.isPresent()) {
                return result;
            }
        }

        return Optional.empty();
    }

    private static BlockPos randomEndBase(SpawnSettings settings, RandomSource random, int y) {
        double angle = random.m_188500_() * Math.PI * 2.0;
        double minSquared = (double)settings.minRadius() * settings.minRadius();
        double maxSquared = (double)settings.maxRadius() * settings.maxRadius();
        // Interpolates between the squared radii and takes the root, so the radius stays between
        // minRadius and maxRadius when the random value is in [0,1]. For example, radii 1000 and
        // 2000 with value 0.5 give √2500000 ≈ 1581.
        double radius = Math.sqrt(minSquared + random.m_188500_() * (maxSquared - minSquared));
        return new BlockPos(
            Mth.m_14107_(Math.cos(angle) * radius),
            y,
            Mth.m_14107_(Math.sin(angle) * radius)
        );
    }

    private static Optional<BlockPos> searchEndRegion(ServerLevel level, BlockPos center, RandomSource random, SpawnSettings settings) {
        // Passing true selects the WORLD_SURFACE heightmap and requires a hazard-free 3×3
        // neighbourhood.
        Optional<BlockPos> centerResult = findHeightmapSurface(level, center.m_123341_(), center.m_123343_(), true, settings.yAnchor());
        if (centerResult.isPresent()) {
            return centerResult;
        }

        for (int attempt = 0; attempt < END_LOCAL_ATTEMPTS; attempt++) {
            int x = center.m_123341_() + randomOffset(random, END_LOCAL_RADIUS);
            int z = center.m_123343_() + randomOffset(random, END_LOCAL_RADIUS);
            Optional<BlockPos> result = findHeightmapSurface(level, x, z, true, settings.yAnchor());
            if (result.isPresent()) {
                return result;
            }
        }
        return Optional.empty();
    }

    private static Optional<BlockPos> findNearestSafeY(ServerLevel level, int x, int z, int preferredY, int minY, int maxY) {
        int clampedY = Mth.m_14045_(preferredY, minY, maxY);
        // The larger gap to either bound, so the loop reaches both ends of the window.
        int distance = Math.max(clampedY - minY, maxY - clampedY);
        // Checks upward first, then downward, at each distance. For example, preferred 70 in
        // [6,100] tests 70, 71, 69, 72, 68 and so on, and above 100 only the lower side is still
        // tested.
        for (int offset = 0; offset <= distance; offset++) {
            int upperY = clampedY + offset;
            if (upperY <= maxY) {
                BlockPos upper = new BlockPos(x, upperY, z);
                if (isSafe(level, upper)) {
                    return Optional.of(upper);
                }
            }

            int lowerY = clampedY - offset;
            // At offset 0 the lower Y equals the upper one, which has already been tested.
            if (offset > 0 && lowerY >= minY) {
                BlockPos lower = new BlockPos(x, lowerY, z);
                if (isSafe(level, lower)) {
                    return Optional.of(lower);
                }
            }
        }
        return Optional.empty();
    }

    private static Optional<BlockPos> findSafeInRange(ServerLevel level, int x, int z, int minY, int maxY) {
        // Scans from the top down, so the highest safe Y in the range is returned.
        for (int y = maxY; y >= minY; y--) {
            BlockPos feet = new BlockPos(x, y, z);
            if (isSafe(level, feet)) {
                return Optional.of(feet);
            }
        }
        return Optional.empty();
    }

    private static Optional<BlockPos> findHeightmapSurface(ServerLevel level, int x, int z, boolean stableArea, Integer yAnchor) {
        Heightmap.Types heightmap = stableArea ? Heightmap.Types.WORLD_SURFACE : Heightmap.Types.MOTION_BLOCKING_NO_LEAVES;
        LevelChunk chunk = level.m_6325_(SectionPos.m_123171_(x), SectionPos.m_123171_(z));
        // Adds one to the heightmap value to get the feet level. Here x & 15 gives the column
        // within the chunk even for negative coordinates, so −1 becomes 15.
        int surfaceY = chunk.m_5885_(heightmap, x & 15, z & 15) + 1;
        int minY = level.m_141937_() + 1;
        int maxY = level.m_151558_() - 2;
        if (yAnchor != null) {
            maxY = Math.min(maxY, yAnchor);
        }

        // A surface below the level floor always fails. A surface above the cap is pulled down to
        // the cap only when an anchor exists, which lets anchored spawns land in enclosed space
        // below a high surface.
        if (surfaceY < minY || surfaceY > maxY) {
            if (yAnchor == null || surfaceY < minY) {
                return Optional.empty();
            }
            surfaceY = maxY;
        }

        // Tries seven heights, from two above the surface down to four below, highest first. With
        // surface 80 and anchor 64, surfaceY becomes 64, 66 and 65 are skipped, and 64 to 60 are
        // tested.
        for (int offset = 2; offset >= -4; offset--) {
            int y = surfaceY + offset;
            if (y < minY || y > maxY) {
                continue;
            }

            BlockPos feet = new BlockPos(x, y, z);
            if (!isSafe(level, feet)) {
                continue;
            }
			if (!stableArea || hasSafeSurroundings(level, feet)) {
				return Optional.of(feet);
			}
        }

        return Optional.empty();
    }

    private static boolean hasSafeSurroundings(ServerLevel level, BlockPos center) {
        // The nine columns include the centre one, and for each the floor, feet and head blocks
        // are tested.
        for (int offsetX = -1; offsetX <= 1; offsetX++) {
            for (int offsetZ = -1; offsetZ <= 1; offsetZ++) {
                BlockPos nearbyFeet = center.m_7918_(offsetX, 0, offsetZ);
                BlockState floorState = level.m_8055_(nearbyFeet.m_7495_());
                BlockState feetState = level.m_8055_(nearbyFeet);
                BlockState headState = level.m_8055_(nearbyFeet.m_7494_());
                if (isNearbyHazard(floorState) || isNearbyHazard(feetState) || isNearbyHazard(headState)) {
					return false;
				}
            }
        }
        return true;
    }

    private static boolean isSafe(ServerLevel level, BlockPos feet) {
        // Positions that fail the m_6857_().m_61937_ check are rejected before any block state is
        // read.
        if (!level.m_6857_().m_61937_(feet)) {
            return false;
        }

        BlockPos floor = feet.m_7495_();
		BlockPos head = feet.m_7494_();
        BlockState floorState = level.m_8055_(floor);
		BlockState feetState = level.m_8055_(feet);
		BlockState headState = level.m_8055_(head);
		// The floor must pass the m_60783_ check against its upward face, have a collision shape
		// that is not m_83281_, pass m_76178_ on its fluid state, and be outside the
		// hazardous-floor set. The feet and head blocks must both pass m_60795_.
		return floorState.m_60783_(level, floor, Direction.UP)
            && !floorState.m_60812_(level, floor).m_83281_()
            && floorState.m_60819_().m_76178_()
            && !isHazardousFloor(floorState)
			&& feetState.m_60795_()
			&& headState.m_60795_();
    }

	private static int randomOffset(RandomSource random, int radius) {
		// Passes 2r + 1 as the bound and subtracts r. With radius 96 the bound is 193 and 96 is
		// subtracted.
		return random.m_188503_(radius * 2 + 1) - radius;
	}

	private static BlockPos withYAnchor(BlockPos position, Integer yAnchor) {
		// Only lowers Y. A position at or below the anchor, or with no anchor, is returned
		// unchanged.
		if (yAnchor != null && position.m_123342_() > yAnchor) {
			return new BlockPos(position.m_123341_(), yAnchor, position.m_123343_());
		}
		return position;
	}

	private static boolean isHazardousFloor(BlockState state) {
		return state.m_60713_(Blocks.f_50450_)
			|| state.m_60713_(Blocks.f_50683_)
			|| state.m_60713_(Blocks.f_50684_)
			|| state.m_60713_(Blocks.f_50128_);
	}

    private static boolean isHazardousSpace(BlockState state) {
        return state.m_60713_(Blocks.f_50083_)
            || state.m_60713_(Blocks.f_50084_)
            || state.m_60713_(Blocks.f_152499_)
            || state.m_60713_(Blocks.f_50685_)
            || state.m_60713_(Blocks.f_50070_)
            || state.m_60713_(Blocks.f_50128_)
            || state.m_60713_(Blocks.f_50142_)
            || state.m_60713_(Blocks.f_50257_);
    }

    private static boolean isNearbyHazard(BlockState state) {
        // A block counts as a hazard if its fluid is in the FluidTags.f_13132_ tag or if it is in
        // either of the two block sets above.
        return state.m_60819_().m_205070_(FluidTags.f_13132_)
            || isHazardousFloor(state)
            || isHazardousSpace(state);
    }
}
