package assetpacks;

import java.util.Map;

/**
 * Keeps the installed packs' versions; each sync replaces them and gives a task completed with
 * them.
 */
public final class AssetPackRegistry {
  public Map<String, Long> packVersions;

  public tasks.TaskImpl<Map<String, Long>> createTask(Map<String, Long> versions) {
    // The caller's map is stored and returned as is, so later changes to it show in both places.
    packVersions = versions;
    tasks.TaskImpl<Map<String, Long>> task = new tasks.TaskImpl<>();
    task.setResult(versions);
    return task;
  }
}
