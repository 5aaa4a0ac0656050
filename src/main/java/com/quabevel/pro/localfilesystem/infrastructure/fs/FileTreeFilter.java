package com.quabevel.pro.localfilesystem.infrastructure.fs;

import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.util.ArrayList;
import java.util.List;

class FileTreeFilter {
    private List<PathMatcher> pathMatchers = new ArrayList<>();

    FileTreeFilter(String[] excludes) {
        for (String ex : excludes) {
            PathMatcher pathMatcher = FileSystems.getDefault().getPathMatcher(String.format("glob:%s", ex));
            pathMatchers.add(pathMatcher);
        }
    }

    boolean filter(Path filePath) {
        for (PathMatcher pathMather : pathMatchers) {
            // Walked paths are absolute, so a pattern such as "*.tmp" or "build" is matched against
            // the entry's name as well as its whole path.
            if (pathMather.matches(filePath) || (filePath.getFileName() != null && pathMather.matches(filePath.getFileName()))) {
                return true;
            }
        }
        return false;
    }

}
