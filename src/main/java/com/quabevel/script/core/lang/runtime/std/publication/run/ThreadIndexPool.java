package com.quabevel.script.core.lang.runtime.std.publication.run;

import com.quabevel.pro.common.utils.NoThrowsAutoClosable;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

import org.slf4j.Logger;

/// Maintains a pool of parallel execution (thread) indices from 1 to the parallelism value.
/// The lowest free index is handed out first; every index handed out is remembered in
/// [#used()].
final class ThreadIndexPool {

  /// An acquired thread index, which on close releases the index (and thus makes it available
  /// in the parent {@link ThreadIndexPool} pool again).
  record ThreadIndex(int index, ThreadIndexPool pool) implements NoThrowsAutoClosable {

    @Override
    public void close() {
      pool.release(index);
      pool.log.info("publication.Run - thread index released: {}", index);
    }
  }

  private final BlockingQueue<Integer> pool;
  private final Set<Integer> used;
  private final Logger log;

  ThreadIndexPool(int parallelism, Logger log) {
    // Index pools exist only for parallel runs, so a parallelism of 1 or less is rejected.
    if (parallelism <= 1) {
      throw new IllegalArgumentException("parallelism must be > 1");
    }
    // Indices run from 1 to parallelism inclusive. For example, parallelism 4 gives 1, 2, 3, 4,
    // and the priority queue always hands out the lowest free index.
    var indicesList = IntStream.range(1, parallelism + 1).boxed().toList();
    pool = new PriorityBlockingQueue<>(indicesList);
    used = ConcurrentHashMap.newKeySet();
    this.log = log;
  }

  ThreadIndex acquire() throws InterruptedException {
    // Waits up to a day for a free index; a timeout returns null, which the next line turns into
    // an exception.
    var index = pool.poll(1, TimeUnit.DAYS);
    Objects.requireNonNull(index, "publication.Run - cannot borrow thread index, pool is empty");
    // Indices are recorded when acquired and never removed on release, so used() reports every
    // index that ran at least once.
    used.add(index);
    return new ThreadIndex(index, this);
  }

  /**
   * Releasing the same index twice would put it in the pool twice. Nothing here guards against
   * that.
   */
  void release(int index) {
    if (pool.offer(index)) {
      log.debug("Thread index {} added to the pool", index);
    } else {
      log.warn("Thread index {} could not be added to the pool, it might be full", index);
    }
  }

  Set<Integer> used() {
    // Returns a snapshot copy, so later acquisitions do not change the returned set.
    return Set.copyOf(used);
  }

}
