/*
 * After the session starts, the session's dependency graph transformer is replaced by a chain.
 * JarExtension rewrites nodes first. ConflictResolver then picks winners with HighestVersion and
 * the standard Java scope and optionality selectors. JavaDependencyContextRefiner runs last. The
 * order matters: renaming comes before conflict resolution, so the aar and jar nodes of one module
 * land in the same conflict group.
 */
package local.aar;

import javax.inject.Named;
import javax.inject.Singleton;

import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.execution.MavenSession;
import org.eclipse.aether.DefaultRepositorySystemSession;
import org.eclipse.aether.RepositoryException;
import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.artifact.DefaultArtifact;
import org.eclipse.aether.collection.DependencyGraphTransformationContext;
import org.eclipse.aether.collection.DependencyGraphTransformer;
import org.eclipse.aether.graph.DefaultDependencyNode;
import org.eclipse.aether.graph.DependencyNode;
import org.eclipse.aether.util.graph.transformer.ChainedDependencyGraphTransformer;
import org.eclipse.aether.util.graph.transformer.ConflictResolver;
import org.eclipse.aether.util.graph.transformer.JavaDependencyContextRefiner;
import org.eclipse.aether.util.graph.transformer.JavaScopeDeriver;
import org.eclipse.aether.util.graph.transformer.JavaScopeSelector;
import org.eclipse.aether.util.graph.transformer.SimpleOptionalitySelector;

/**
 * Gradle's rule for version conflicts: the highest requested version of a module wins (exact ranges such as
 * [1.8.2,1.8.2] in AndroidX poms do not fail the build), and aar and jar requests of one module count as one.
 */
@Named("aar")
@Singleton
public class AarLifecycleParticipant extends AbstractMavenLifecycleParticipant {
    @Override
    public void afterSessionStart(MavenSession session) {
        // The cast assumes Maven's repository session is a DefaultRepositorySystemSession.
        DefaultRepositorySystemSession repo = (DefaultRepositorySystemSession) session.getRepositorySession();
        repo.setDependencyGraphTransformer(new ChainedDependencyGraphTransformer(
                new JarExtension(),
                new ConflictResolver(new HighestVersion(), new JavaScopeSelector(), new SimpleOptionalitySelector(),
                        new JavaScopeDeriver()),
                new JavaDependencyContextRefiner()));
    }

    /**
     * Makes every aar node a jar node of the same module, so that one conflict group holds both; and, as Gradle's
     * module metadata does, stands a Kotlin-multiplatform root module (foundation) for its Android or JVM part
     * (foundation-android, collection-jvm) where that part is in the graph.
     */
    static final class JarExtension implements DependencyGraphTransformer {
        @Override
        public DependencyNode transformGraph(DependencyNode node, DependencyGraphTransformationContext context) {
            java.util.Set<String> modules = new java.util.HashSet<>();
            // Two passes are needed because a node may be renamed to a module that appears only
            // later in the traversal. collect gathers every group:artifact key first.
            collect(node, modules, new java.util.IdentityHashMap<>());
            // An identity map keeps shared or cyclic nodes from being visited twice.
            visit(node, modules, new java.util.IdentityHashMap<>());
            return node;
        }

        private void collect(DependencyNode node, java.util.Set<String> modules,
                java.util.Map<DependencyNode, Boolean> seen) {
            if (seen.put(node, Boolean.TRUE) != null) {
                return;
            }
            if (node.getArtifact() != null) {
                modules.add(node.getArtifact().getGroupId() + ":" + node.getArtifact().getArtifactId());
            }
            for (DependencyNode child : node.getChildren()) {
                collect(child, modules, seen);
            }
        }

        private void visit(DependencyNode node, java.util.Set<String> modules,
                java.util.Map<DependencyNode, Boolean> seen) {
            if (seen.put(node, Boolean.TRUE) != null) {
                return;
            }
            Artifact a = node.getArtifact();
            // Nodes without a dependency, such as the graph root, are left as they are.
            if (a != null && node.getDependency() != null) {
                String id = a.getArtifactId();
                String module = a.getGroupId() + ":" + id;
                // For example, with foundation-android in the graph, group:foundation becomes
                // foundation-android. The -android suffix is checked before -jvm.
                if (modules.contains(module + "-android")) {
                    id += "-android";
                } else if (modules.contains(module + "-jvm")) {
                    id += "-jvm";
                }
                // A node is replaced only when it is an aar or was renamed. Version, classifier,
                // properties and file carry over, and only the extension becomes jar.
                if ("aar".equals(a.getExtension()) || !id.equals(a.getArtifactId())) {
                    node.setArtifact(new DefaultArtifact(a.getGroupId(), id, a.getClassifier(), "jar",
                            a.getVersion(), a.getProperties(), a.getFile()));
                }
            }
            for (DependencyNode child : node.getChildren()) {
                visit(child, modules, seen);
            }
        }
    }

    /** The highest version wins; between equal versions, the nearest. */
    static final class HighestVersion extends ConflictResolver.VersionSelector {
        @Override
        public void selectVersion(ConflictResolver.ConflictContext context) throws RepositoryException {
            ConflictResolver.ConflictItem winner = null;
            for (ConflictResolver.ConflictItem item : context.getItems()) {
                if (winner == null) {
                    winner = item;
                    continue;
                }
                // A newer version wins. At equal versions the shallower node wins, and at equal
                // depth the earlier item stays.
                int cmp = item.getNode().getVersion().compareTo(winner.getNode().getVersion());
                if (cmp > 0 || (cmp == 0 && item.getDepth() < winner.getDepth())) {
                    winner = item;
                }
            }
            context.setWinner(winner);
        }
    }
}
